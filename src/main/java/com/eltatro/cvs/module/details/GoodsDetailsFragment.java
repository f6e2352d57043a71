/*
 * Shows one product's details. newInstance stores the product id in the arguments, onCreate reads
 * it back, and onCreateView binds the layout and asks the presenter to fetch the product. When the
 * result arrives through onGoodsLoaded, the fragment fills the text fields, the image banner, the
 * intro image list and the first review. Scrolling past a fixed offset tells the host
 * GoodDetailsActivity which tab to select, and tapping the more-reviews row asks that activity to
 * show reviews. Both casts require that host activity.
 */
package com.eltatro.cvs.module.details;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eltatro.cvs.R;
import com.eltatro.cvs.common.widgets.MyListView;
import com.eltatro.cvs.common.widgets.ObservableScrollView;
import com.eltatro.cvs.common.widgets.tangram.RatioImageView;
import com.eltatro.cvs.data.bean.GoodsDsetailsBean;
import com.recker.flybanner.FlyBanner;
import com.squareup.picasso.Picasso;
import com.zsygfddsd.spacestation.base.fragment.F_RxFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonAdapter;
import com.bumptech.glide.Glide;
import unnamed.GoodsDetailCallback;
import unnamed.GoodsDetailRequest;
import unnamed.ImageKeys;
import unnamed.ImageUrlUtils;
import unnamed.PriceFormatter;
import unnamed.ScreenUtils;
import unnamed.ScrollViewListener;
import unnamed.ViewHolder;

/**
 * 商品详情
 *
 */

public class GoodsDetailsFragment extends F_RxFragment implements GoodsDetailCallback, ScrollViewListener {

    @BindView(R.id.tv_goodsname)
    TextView tvGoodsname;
    //会员价
    @BindView(R.id.tv_memberprice)
    TextView tvMemberprice;
    //原价
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.goodsdsetils_Banner)
    FlyBanner goodsdsetilsBanner;
    @BindView(R.id.lv_goodsimg)
    MyListView lvGoodsimg;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    //品牌
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_dseatils_phone)
    TextView tvDseatilsPhone;

    @BindView(R.id.profile_image)
    CircleImageView profile_image;
    //评价
    @BindView(R.id.tv_dseatils_pj)
    TextView tvDseatilsPj;
    @BindView(R.id.rele_more_pj)
    RelativeLayout releMorePj;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    private ImageView star1;
    private ImageView star5;
    private ImageView star4;
    private ImageView star2;
    private ImageView star3;
    private View rootView;
    /**
     * Built with this fragment, which implements GoodsDetailCallback, so onGoodsLoaded is the
     * callback it is given.
     */
    private GoodsDetailRequest presenter = new GoodsDetailRequest(this);
    private String goodsId;
    /**
     * Holds star views 1 to 5 in order, so index i in onGoodsLoaded lights star i+1.
     */
    private List<ImageView> starImages = new ArrayList<>();
    private GoodDetailsActivity activity;
    private ObservableScrollView scrollView;

    /**
     * The id is stored under "goodsId", the key onCreate reads. A fragment created any other way
     * has null arguments, and onCreate then fails.
     */
    public static GoodsDetailsFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("goodsId", id);
        GoodsDetailsFragment fragment = new GoodsDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsId = (String) getArguments().get("goodsId");
    }

    /**
     * Marked as needing API 23; the annotation is a lint check and adds no guard at run time.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_goodsdetails, container, false);
        // Binding has to happen before initViews, which uses the bound list and banner fields.
        unbinder = ButterKnife.bind(this, rootView);

        initViews();
        return rootView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initViews() {
        presenter.setActivity(getActivity());
        scrollView = (ObservableScrollView) rootView.findViewById(R.id.scrollViewqqq);
        scrollView.setScrollViewListener(this);
        presenter.fetchGoodsDetail(goodsId);
        lvGoodsimg.setFocusable(false);
        star1 = (ImageView) rootView.findViewById(R.id.img_star1);
        star2 = (ImageView) rootView.findViewById(R.id.img_star2);
        star3 = (ImageView) rootView.findViewById(R.id.img_star3);
        star4 = (ImageView) rootView.findViewById(R.id.img_star4);
        star5 = (ImageView) rootView.findViewById(R.id.img_star5);
        starImages.add(star1);
        starImages.add(star2);
        starImages.add(star3);
        starImages.add(star4);
        starImages.add(star5);

        // Sets the banner's height to the screen width in pixels. The cast assumes the banner's
        // parent is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) goodsdsetilsBanner.getLayoutParams();
        params.height = ScreenUtils.getScreenWidth(getActivity());
        goodsdsetilsBanner.setLayoutParams(params);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        activity = (GoodDetailsActivity) getActivity();
        // Runs on every scroll event. A scroll of more than 128 pixels from the top selects tab 1,
        // and anything else selects tab 0; the choice is also saved on the activity each time.
        if (scrollView.getScrollY() > 128) {
            activity.setSavedTab(1);
            activity.switchTab(1);
        } else {
            activity.setSavedTab(0);
            activity.switchTab(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second call throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onGoodsLoaded(GoodsDsetailsBean goodsDsetailsBean) {
        tvGoodsname.setText(goodsDsetailsBean.getName());
        tvMemberprice.setText("年卡会员价：￥" + PriceFormatter.format(goodsDsetailsBean.getMember_year_card_price()));
        tvPrice.setText("售价：￥" + PriceFormatter.format(goodsDsetailsBean.getPrice()));
        tvBrand.setText("品牌：" + goodsDsetailsBean.getBrand_name());
        tvSpec.setText("规格：" + goodsDsetailsBean.getSpec());
        // Declared final so the banner click listener below can read it.
        final List<Map<String, String>> imageMaps = new ArrayList<>();
        List<String> images = new ArrayList<>();
        // Each image URL goes into both the banner list and a preview map, in the same order, so a
        // banner position indexes its matching map.
        for (int i = 0; i < goodsDsetailsBean.getImage_list().size(); i++) {
            images.add(ImageUrlUtils.getFullUrl(goodsDsetailsBean.getImage_list().get(i)));
            Map<String, String> map = new HashMap<>();
            map.put(ImageKeys.KEY_TYPE, ImageKeys.TYPE_VALUE);
            map.put(ImageKeys.KEY_URL, ImageUrlUtils.getFullUrl(goodsDsetailsBean.getImage_list().get(i)));
            imageMaps.add(map);
        }

        // With an empty image list the banner gets no URLs, but its click listener is still set.
        if (images.size() > 0) {
            goodsdsetilsBanner.setImagesUrl(images);
        }
        goodsdsetilsBanner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ImageKeys.openImagePreview(getActivity(), position, imageMaps);
            }
        });
        List<GoodsDsetailsBean.imageBean> imgs = new ArrayList<>();
        for (int i = 0; i < goodsDsetailsBean.getIntro_image_list().size(); i++) {
            imgs.add(goodsDsetailsBean.getIntro_image_list().get(i));
        }

        //商品评价
        if (goodsDsetailsBean.getComment()!=null){
            // Lights the first rate_entirety stars; for example, a rating of 3 sets indices 0 to
            // 2.
            for (int i=0;i<goodsDsetailsBean.getComment().getRate_entirety();i++){
                starImages.get(i).setImageResource(R.drawable.img_evaluate_b);
            }
            // The same default avatar is shown while the image loads and if loading fails.
            Picasso.with(context)
                    .load(ImageUrlUtils.getFullUrl(goodsDsetailsBean.getComment().getFace()))
                    .placeholder(R.drawable.touxiang)
                    .error(R.drawable.touxiang)
                    .into(profile_image);
            maskPhone(tvDseatilsPhone,goodsDsetailsBean.getComment().getMobile()+"");
            tvDseatilsPj.setText(goodsDsetailsBean.getComment().getComment());
        }

        tvSales.setText("销量:"+goodsDsetailsBean.getSaled_count());

        // The adapter gets the intro image list copied in the loop above.
        DetailImageAdapter adapter = new DetailImageAdapter(getActivity(), imgs, R.layout.item_dsetailsimg);
        lvGoodsimg.setAdapter(adapter);
    }
    /**
     * @title 手机打码
     * @param phone 需要打码的手机号码
     */
    private void maskPhone(TextView textView,String phone) {
        // Only values longer than six characters are masked; shorter or empty ones leave the
        // view's text unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
            StringBuilder maskPhone = new StringBuilder();
            for (int i = 0; i < phone.length(); i++) {
                char letter = phone.charAt(i);
                // Replaces the characters at indices 3 to 6 with asterisks, so "12345678901"
                // becomes "123****8901" and "1234567" becomes "123****".
                if (i >= 3 && i <= 6) {
                    maskPhone.append('*');
                } else {
                    maskPhone.append(letter);
                }
            }
            textView.setText(maskPhone.toString());
        }
    }
    /**
     * Wired through the binding class with a debounced click listener on the more-reviews row.
     */
    @OnClick(R.id.rele_more_pj)
    public void onViewClicked() {
        ((GoodDetailsActivity) getActivity()).showReviews();
    }

    /**
     * Fills each list row with one intro image, sized by that image's own aspect ratio.
     */
    class DetailImageAdapter extends CommonAdapter<GoodsDsetailsBean.imageBean> {
        private DetailImageAdapter(Context context, List<GoodsDsetailsBean.imageBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, GoodsDsetailsBean.imageBean imageBean, int position) {
            RatioImageView imageView = (RatioImageView) holder.getView(R.id.img_dsetails);
            // A null entry leaves the row's image view as it was.
            if (imageBean != null) {
                // The ratio is width over height as a float; for example, 750 by 1000 gives 0.75.
                imageView.setRatio((float) imageBean.getW() / imageBean.getH());
                Glide.with(GoodsDetailsFragment.this.getActivity()).load(ImageUrlUtils.getFullUrl(imageBean.getUrl())).into(imageView);
            }
        }

    }

}
