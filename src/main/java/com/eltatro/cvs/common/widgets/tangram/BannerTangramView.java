/*
 * Shows an auto-scrolling, looping banner inside a Tangram cell. The constructor inflates the
 * layout and configures the pager and its dot indicator once. postBindView then reads the cell's
 * "list" array into banners and installs a new BannerPagerAdapter over it. Each page inflates an
 * image that starts at a 2.688 width-to-height ratio and loads image_url. On click, a page routes
 * by link_type to a web page, a category in HomeActivity or a goods detail screen, using the
 * Context kept from the constructor.
 */
package com.eltatro.cvs.common.widgets.tangram;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eltatro.cvs.R;
import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.module.details.GoodDetailsActivity;
import com.eltatro.cvs.module.home.HomeActivity;
import com.eltatro.cvs.module.home.WebActivity;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import unnamed.ImageLoader;

/**
 * Description: 无缝轮播图
 */
public class BannerTangramView extends FrameLayout implements ITangramViewLifeCycle {

    public UltraViewPager viewPager;
    private BannerPagerAdapter adapter;
    /**
     * Same list instance that the current adapter reads, not a copy; it is cleared and refilled on
     * every bind.
     */
    private List<JSONObject> banners = new ArrayList<>();
    private JSONArray bannerArray;
    /**
     * Constructor context, used to start activities from page clicks and checked for HomeActivity
     * before opening a category.
     */
    private Context context;

    public BannerTangramView(Context context) {
        this(context, null);
    }

    public BannerTangramView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BannerTangramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context= context;
        initView(context);

    }

    private void initView(Context context) {
        setBackgroundColor(Color.WHITE);
        inflate(getContext(), R.layout.view_home_banner, this);

        // The lookup only works after inflate has attached view_home_banner to this view, so these
        // two steps must stay in this order.
        viewPager = (UltraViewPager) findViewById(R.id.ultra_viewpager);
        //初始化UltraViewPager
        viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

        //内置indicator初始化
        viewPager.initIndicator();
        //获取indicator建造者并设置indicator配置
        viewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(Color.WHITE)
                .setNormalColor(0xFF999999)
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3,getResources().getDisplayMetrics()))
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setMargin(0,0,0,5)
                .build();

        // Looping lets the pager wrap from the last banner back to the first, and auto scroll
        // advances it every 2000 ms.
        viewPager.setInfiniteLoop(true);
        viewPager.setAutoScroll(2000);
        //配置UltraViewPager
        viewPager.setMultiScreen(1f);
        // Same 2.688 ratio that instantiateItem gives each page image.
        viewPager.setRatio(2.688f);
        viewPager.setAutoMeasureHeight(true);

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        // Every bind rebuilds banners from this array, so pages from a previously bound cell do
        // not remain.
        bannerArray = cell.optJsonArrayParam("list");
        //初始化banner
        banners.clear();
        for (int i = 0; i < bannerArray.length(); i++) {
            try {
                // An entry that get rejects is logged and left out, so the page count can be lower
                // than the array length.
                banners.add((JSONObject) bannerArray.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A new adapter per bind replaces the pages of the previous cell; it shares the banners
        // list rather than copying it.
        adapter = new BannerPagerAdapter(banners);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    class BannerPagerAdapter extends PagerAdapter{
        private List<JSONObject> items = new ArrayList<>();
        public BannerPagerAdapter(List<JSONObject> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated layout itself as the page key, so identity
            // comparison is enough.
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final JSONObject item = items.get(position);
            LinearLayout layout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_ratio_img, null);
            RatioImageView imageView = (RatioImageView) layout.findViewById(R.id.img_home_vp);
            // fixBy 0 derives height from width, e.g. a 1080 px wide image measures (int)(1080 /
            // 2.688 + 0.5) = 402 px tall when its height spec is not exact. setRatio uses mode 1,
            // so once the image loads, the drawable's own ratio replaces 2.688.
            imageView.setFixBy(0);
            imageView.setRatio(2.688f);
            ImageLoader.load(imageView, item.optString("image_url"));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // optInt gives 0 for a missing link_type, so such banners take the web branch.
                    // That branch does nothing unless url is non-empty, and link_type values other
                    // than 0, 1 and 2 are ignored.
                    switch (item.optInt("link_type")) {
                        case 0:
                            if (!TextUtils.isEmpty(item.optString("url"))) {
                                Intent intent = new Intent(context, WebActivity.class);
                                intent.putExtra(WebActivity.EXTRA_URL, item.optString("url"));
                                context.startActivity(intent);
                            }
                            break;
                        case 1:
                            // Category navigation happens only when the view was built with a
                            // HomeActivity context; otherwise the click does nothing.
                            if(context  instanceof HomeActivity){
                                ((HomeActivity) context).openCategory(item.optInt("cate_id"));
                            }
                            break;
                        case 2:
                            // Only the id is set on the bean, taken from product_id with optInt,
                            // and the bean is passed under the "goodsInfo" extra.
                            Intent intent = new Intent(context, GoodDetailsActivity.class);
                            CategoyGoodsBean bean = new CategoyGoodsBean();
                            bean.setId(item.optInt("product_id"));
                            intent.putExtra("goodsInfo",bean);
                            context.startActivity(intent);
                            break;
                    }

                }
            });
            container.addView(layout);
            return layout;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page added in instantiateItem; the cast assumes every page is the
            // inflated LinearLayout.
            container.removeView((LinearLayout)object);
        }
    }
}
