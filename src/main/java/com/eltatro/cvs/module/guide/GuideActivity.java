/*
 * Runs a three-page onboarding pager that leads to the home screen. onCreate binds the views,
 * configures the pager and its indicator, and then attaches the adapter. The adapter builds every
 * page from one layout and sizes its three images as fractions of the screen width. It loads
 * drawables chosen by page position. Only the last page shows the bottom image, and tapping it
 * starts HomeActivity and closes this screen. The pager neither loops nor scrolls by itself, so
 * the user swipes from page 0 to page 2.
 */
package com.eltatro.cvs.module.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.common.widgets.tangram.RatioImageView;
import com.eltatro.cvs.module.home.HomeActivity;
import com.squareup.picasso.Picasso;
import com.tmall.ultraviewpager.UltraViewPager;

import unnamed.DensityUtil;
import unnamed.ScreenUtil;

public class GuideActivity extends BaseNetActivity {


    @BindView(R.id.ultra_viewpager)
    UltraViewPager ultraViewpager;

    private GuidePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // All scroll, indicator and caching settings are applied here, before the adapter is
        // attached on the next lines.
        setupViewPager();
        pagerAdapter = new GuidePagerAdapter();
        ultraViewpager.setAdapter(pagerAdapter);
    }

    private void setupViewPager() {
        ultraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        ultraViewpager.initIndicator();
        // 60 dp is converted to pixels, so the indicator keeps the same physical distance from the
        // bottom on every screen density.
        int margin = DensityUtil.dp2px(context, 60);
        //内置indicator配置
        ultraViewpager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                //设置普通状态的indicator图片
                .setNormalResId(R.mipmap.indication_normal)
                //设置选中状态的indicator图片
                .setFocusResId(R.mipmap.indication_selected)
                //设置indicator对齐方式
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
                .setIndicatorPadding(12)
                .setMargin(0, 0, 0, margin)
                //构造
                .build();

        //设置页面循环
        ultraViewpager.setInfiniteLoop(false);
        // With looping and auto-scroll off, page 2 is a real end. The only way forward from it is
        // the button shown on that page.
        ultraViewpager.disableAutoScroll();
        //使用UltraViewPager的api设置MultiScreen属性
        ultraViewpager.setMultiScreen(1f);
        //设置高度填充方式
        ultraViewpager.setAutoMeasureHeight(true);
        //UltraViewPager原声ViewPager的设置缓存的item数量
        ultraViewpager.setOffscreenPageLimit(2);
    }


    /**
     * The count is fixed at 3, matching switch cases 0 to 2 in instantiateItem, so every position
     * gets its images.
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough here and destroyItem can cast it back to a View.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup viewGroup, final int position) {

            View guide = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_guide, viewGroup, false);

            RatioImageView imgTitle = (RatioImageView) guide.findViewById(R.id.imgCenter1);
            RatioImageView imgGoods = (RatioImageView) guide.findViewById(R.id.imgCenter2);
            RatioImageView imgBottom = (RatioImageView) guide.findViewById(R.id.imgCenter3);

            ViewGroup.LayoutParams layoutParams = imgTitle.getLayoutParams();
            // Widths are fractions of the screen width in pixels. On a 1080 px wide screen this
            // gives (int) 203.04 = 203 px for the title image.
            layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.188F);
            imgTitle.setLayoutParams(layoutParams);
            imgTitle.setRatio(3.19F);

            ViewGroup.LayoutParams layoutParamsGoods = imgGoods.getLayoutParams();
            // The cast assumes the image sits directly in a ConstraintLayout and throws otherwise.
            // The last page gets a 50 px top margin instead of 75 px. These values are raw pixels
            // and are not density-converted.
            if (position == 2) {
                ((ConstraintLayout.LayoutParams) layoutParamsGoods).setMargins(8, 50, 8, 0);
            } else {
                ((ConstraintLayout.LayoutParams) layoutParamsGoods).setMargins(8, 75, 8, 0);
            }
            // 1080 px * 0.57 = 615.6, which truncates to 615 px.
            layoutParamsGoods.width = (int) (ScreenUtil.getScreenWidth(context) * 0.57F);
            imgGoods.setLayoutParams(layoutParamsGoods);
            imgGoods.setRatio(0.603f);

            ViewGroup.LayoutParams layoutParamsB = imgBottom.getLayoutParams();
            layoutParamsB.width = (int) (ScreenUtil.getScreenWidth(context) * 0.373F);
            imgBottom.setLayoutParams(layoutParamsB);
            imgBottom.setRatio(0.357f);

            // Every page gets this listener, but it acts only when the captured position is 2. The
            // bottom image is also hidden on the other pages.
            imgBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 2) {
                        Intent intent = new Intent(context, HomeActivity.class);
                        context.startActivity(intent);
                        // Finishing removes the guide from the back stack, so pressing back on the
                        // home screen does not return here.
                        finish();
                    }
                }
            });

            switch (position) {
                case 0:
                    Picasso.with(context).load(R.drawable.guide_text1).into(imgTitle);
                    Picasso.with(context).load(R.drawable.guide_goods1).into(imgGoods);
                    // GONE rather than INVISIBLE, so the hidden button takes no space on pages 0
                    // and 1.
                    imgBottom.setVisibility(View.GONE);
                    break;
                case 1:
                    Picasso.with(context).load(R.drawable.guide_text2).into(imgTitle);
                    Picasso.with(context).load(R.drawable.guide_goods2).into(imgGoods);
                    imgBottom.setVisibility(View.GONE);
                    break;
                case 2:
                    Picasso.with(context).load(R.drawable.guide_text3).into(imgTitle);
                    Picasso.with(context).load(R.drawable.guide_goods3).into(imgGoods);
                    Picasso.with(context).load(R.drawable.guide_btn_open).into(imgBottom);
                    break;
            }

            // The adapter must add the page to the container itself. destroyItem removes this same
            // view later.
            viewGroup.addView(guide);
            return guide;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
