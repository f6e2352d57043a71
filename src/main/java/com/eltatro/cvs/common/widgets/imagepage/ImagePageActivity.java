/*
 * Copies the image paths out of the passed maps into a list once. A pager adapter builds one
 * ImageView per page from that list, loads it with Glide and removes it when the pager drops the
 * page. A page listener keeps the counter text in step, and the start index is clamped before the
 * first page is set.
 */
package com.eltatro.cvs.common.widgets.imagepage;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ImageKeys;

/**
 * Pages through images full screen: "imagePaths" is a list of maps (ImageKeys) holding each
 * image's path, "index" the one shown first. Tapping an image closes the screen.
 */
public class ImagePageActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_page);
        List<Map<String, Object>> images = (List<Map<String, Object>>) getIntent().getSerializableExtra("imagePaths");
        final List<String> paths = new ArrayList<>();
        // Without the extra, paths stays empty and the pager has no pages.
        if (images != null) {
            for (Map<String, Object> image : images) {
                // Only the PAGE_KEY_IMAGE entry of each map is used; the other keys are ignored.
                paths.add(String.valueOf(image.get(ImageKeys.PAGE_KEY_IMAGE)));
            }
        }
        final TextView indexView = (TextView) findViewById(R.id.tv_image_index);
        ViewPager pager = (ViewPager) findViewById(R.id.pager_images);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setContentDescription(paths.get(position));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(ImagePageActivity.this).load(paths.get(position))
                        .placeholder(new ColorDrawable(Color.DKGRAY)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: page 0 of 4 reads 1/4.
                indexView.setText((position + 1) + "/" + paths.size());
            }
        });
        // Clamped into range: with 3 paths an index of 5 becomes 2 and -1 becomes 0; with no paths
        // the result is 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), paths.size() - 1));
        pager.setCurrentItem(index, false);
        // Set here as well because the listener fires only when the page changes, and starting on
        // page 0 is not a change.
        indexView.setText(paths.isEmpty() ? "" : (index + 1) + "/" + paths.size());
    }
}
