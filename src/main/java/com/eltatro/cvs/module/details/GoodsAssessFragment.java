/*
 * Lists reviews for one product whose id comes in the "goodsId" argument, filtered by three header
 * buttons. onCreate reads the id. onCreateView binds views and builds a multi-state wrapper, which
 * sets a state and asks CommentListRequest for filter "1". Each header click sets that state again
 * and fetches with its own filter code, and onCommentsLoaded replaces the list adapter with a new
 * ReviewAdapter. Each row shows an avatar, a masked phone number, the comment, five stars and a
 * grid of photos; tapping a photo opens ImagePageActivity at the tapped index.
 */
package com.eltatro.cvs.module.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eltatro.cvs.R;
import com.eltatro.cvs.common.widgets.InnerGridView;
import com.eltatro.cvs.common.widgets.imagepage.ImagePageActivity;
import com.eltatro.cvs.common.widgets.multistateview.MultiStateView;
import com.eltatro.cvs.common.widgets.tangram.RatioImageView;
import com.eltatro.cvs.data.bean.EvaluateBean;
import com.squareup.picasso.Picasso;
import com.zsygfddsd.spacestation.base.fragment.F_RxFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.ImageKeys;
import unnamed.MultiStateViewBuilder;
import unnamed.CommentListCallback;
import unnamed.CommentListRequest;
import unnamed.CommonAdapter;
import unnamed.ViewHolder;
import unnamed.ImageUrlUtils;
import com.bumptech.glide.Glide;

/**
 * 商品评价页面
 */
public class GoodsAssessFragment extends F_RxFragment implements CommentListCallback {
    /**
     * Released in onDestroyView so the bound views aren't held after the view is gone.
     */
    Unbinder unbinder;
    @BindView(R.id.rela_all_evaluate)
    RelativeLayout relaAllEvaluate;
    @BindView(R.id.tv_all)
    TextView tvAll;

    @BindView(R.id.rela_haveimg_evaluate)
    RelativeLayout relaHaveimgEvaluate;
    @BindView(R.id.tv_haveimg)
    TextView tvHaveimg;
    @BindView(R.id.rela_goodrepu_evaluate)
    RelativeLayout relaGoodrepuEvaluate;
    @BindView(R.id.tv_goodrepu)
    TextView tvGoodrepu;
    @BindView(R.id.lv_evaluate)
    ListView lvEvaluate;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;


    private String goodsId;//商品ID
    /**
     * Gets this fragment as its callback here; setActivity is called in initMultiStateView before
     * the first fetch.
     */
    private CommentListRequest presenter = new CommentListRequest(this);
    private View rootView;
    private List<EvaluateBean.ListBean> evaluates;

    /**
     * The id travels in the arguments Bundle, so it survives the fragment being recreated by the
     * system.
     */
    public static GoodsAssessFragment newInstance(String goodsId) {
        GoodsAssessFragment myfragment = new GoodsAssessFragment();
        //Fragment参数设置
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        myfragment.setArguments(bundle);
        return myfragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.frag_goodsassess, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initMultiStateView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so goodsId is set before the first fetch. The
        // fragment must be created through newInstance, because without arguments getArguments()
        // returns null here.
        goodsId = (String) getArguments().get("goodsId");
    }

    private void initMultiStateView(View rootView){
        // Replaces the bound multiStateView with the built one. The initializer gives each state
        // view it prepares the "暂无评价" message and hides its button.
        multiStateView = new MultiStateViewBuilder(getActivity())
                .fromView(rootView, R.id.multi_state_view)
                .withStates(10002, 10003, 10004, 10005)
                .withInitializer(new MultiStateViewBuilder.StateViewInitializer() {
                    @Override
                    public void initView(View view) {
                        TextView tvMessage=(TextView)view.findViewById(R.id.tv_title);
                        Button btnRetry=(Button)view.findViewById(R.id.btn_handle);
                        tvMessage.setText("暂无评价");
                        btnRetry.setVisibility(View.GONE);
                    }
                })
                .build();
        presenter.setActivity(getActivity());
        // The same state is set before every fetch in this fragment.
        multiStateView.setViewState(10001);
        // Filter codes by header: all reviews sends "1", with images sends "5", good reviews sends
        // "2".
        presenter.fetchComments(goodsId, "1");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rela_all_evaluate, R.id.rela_haveimg_evaluate, R.id.rela_goodrepu_evaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_all_evaluate:
                // Each case marks only the chosen header as enabled and white and turns the other
                // two text1, then fetches again with that header's code.
                tvAll.setEnabled(true);
                tvHaveimg.setEnabled(false);
                tvGoodrepu.setEnabled(false);

                tvAll.setTextColor(getActivity().getResources().getColor(R.color.white));
                tvHaveimg.setTextColor(getActivity().getResources().getColor(R.color.text1));
                tvGoodrepu.setTextColor(getActivity().getResources().getColor(R.color.text1));

                multiStateView.setViewState(10001);
                presenter.fetchComments(goodsId, "1");
                break;
            case R.id.rela_haveimg_evaluate:

                tvAll.setEnabled(false);
                tvHaveimg.setEnabled(true);
                tvGoodrepu.setEnabled(false);

                tvAll.setTextColor(getActivity().getResources().getColor(R.color.text1));
                tvHaveimg.setTextColor(getActivity().getResources().getColor(R.color.white));
                tvGoodrepu.setTextColor(getActivity().getResources().getColor(R.color.text1));
                multiStateView.setViewState(10001);
                presenter.fetchComments(goodsId, "5");
                break;
            case R.id.rela_goodrepu_evaluate:
                tvAll.setEnabled(false);
                tvHaveimg.setEnabled(false);
                tvGoodrepu.setEnabled(true);

                tvAll.setTextColor(getActivity().getResources().getColor(R.color.text1));
                tvHaveimg.setTextColor(getActivity().getResources().getColor(R.color.text1));
                tvGoodrepu.setTextColor(getActivity().getResources().getColor(R.color.white));
                multiStateView.setViewState(10001);
                presenter.fetchComments(goodsId, "2");
                break;
        }
    }

    @Override
    public void onCommentsLoaded(List<EvaluateBean.ListBean> list) {
        // Only an empty result changes the view state here; the adapter is still set, even on an
        // empty list.
        if (list.size()<=0) multiStateView.setViewState(10002);
        evaluates = list;
        // A new adapter is built for each result, so a filter change replaces all rows.
        ReviewAdapter adapter = new ReviewAdapter(getActivity(), list, R.layout.item_evaluate);
        lvEvaluate.setAdapter(adapter);
    }

    class ReviewAdapter extends CommonAdapter<EvaluateBean.ListBean> {
        private ReviewAdapter(Context context, List<EvaluateBean.ListBean> data, int layoutId) {
            super(context, data, layoutId);
        }
        @Override
        public void convert(ViewHolder holder, EvaluateBean.ListBean item, int position) {

            TextView tvDsetailsPhone = holder.getView(R.id.tv_dseatils_phone);
            CircleImageView profileImageView = holder.getView(R.id.profile_image);
            TextView tvDsetailsPj = holder.getView(R.id.tv_dseatils_pj);
            ImageView imgestar1=holder.getView(R.id.img_star1);
            ImageView imgestar2=holder.getView(R.id.img_star2);
            ImageView imgestar3=holder.getView(R.id.img_star3);
            ImageView imgestar4=holder.getView(R.id.img_star4);
            ImageView imgestar5=holder.getView(R.id.img_star5);
            InnerGridView igvEvaluate = holder.getView(R.id.igv_evaluate);

            // The avatar image falls back to touxiang both while it loads and on error.
            Picasso.with(GoodsAssessFragment.this.context).load(ImageUrlUtils.getFullUrl(item.getFace()))
                    .placeholder(R.drawable.touxiang)
                    .error(R.drawable.touxiang)
                    .into(profileImageView);
            // Appending "" turns the value into a String before masking.
            maskMobile(tvDsetailsPhone,item.getMobile()+"");
            tvDsetailsPj.setText(item.getComment());

            // Five stars in order; getRate_entirety must be 0 to 5, and each of its first stars
            // gets img_evaluate_b, the others the empty star (rows are reused).
            ArrayList<ImageView> imgStars= new ArrayList<>();
            imgStars.add(imgestar1);
            imgStars.add(imgestar2);
            imgStars.add(imgestar3);
            imgStars.add(imgestar4);
            imgStars.add(imgestar5);

            // Example: a rating of 3 fills stars 0, 1 and 2 and leaves stars 3 and 4 empty.
            for (int j = 0; j < imgStars.size(); j++){
                imgStars.get(j).setImageResource(j < item.getRate_entirety() ? R.drawable.img_evaluate_b : R.drawable.shop_star_empty);
            }

            // Declared final so the photo click listener can build the viewer list from it.
            final List<String> imageList = item.getImage_list();
            // Each row gets its own grid adapter over that review's image URLs.
            igvEvaluate.setAdapter(new CommonAdapter<String>(GoodsAssessFragment.this.context, imageList, R.layout.item_evaluate_image) {
                @Override
                public void convert(ViewHolder holder, String str, final int position) {
                    RatioImageView img = holder.getView(R.id.img_evaluate);
                    img.setFixBy(0);
                    img.setRatio(1);

                    Glide.with(GoodsAssessFragment.this.context).load(ImageUrlUtils.getFullUrl(str))
                            .placeholder(R.drawable.ic_default)
                            .error(R.drawable.ic_default)
                            .centerCrop()
                            .into(img);

                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The whole image list is rebuilt on each tap so the viewer can page
                            // through all of the review's photos. Each entry maps the source key
                            // to the URL source and the path key to the full URL.
                            LinkedList<HashMap<String, String>> list = new LinkedList<HashMap<String, String>>();
                            for (String url : imageList) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put(ImageKeys.KEY_SOURCE, ImageKeys.SOURCE_URL);
                                map.put(ImageKeys.KEY_PATH, ImageUrlUtils.getFullUrl(url));
                                list.addLast(map);
                            }
                            Intent intent = new Intent(GoodsAssessFragment.this.context, ImagePageActivity.class)
                                    .putExtra("imagePaths", list)
                                    .putExtra("index", position);
                            GoodsAssessFragment.this.startActivity(intent);
                        }
                    });
                }
            });
        }
    }
    /**
     * 手机号中间四位以*显示，避免个人信息外泄
     */
    private void maskMobile(TextView text, String mobile) {
        // Characters at indices 3 to 6 become '*'. Example: "0123456789" becomes "012****789", and
        // a 7-character value keeps only its first three characters. Values of 6 characters or
        // fewer, or empty values, take the else branch.
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 6) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mobile.length(); i++) {
                char c = mobile.charAt(i);
                if (i <3 || i >6) sb.append(c);
                else sb.append('*');
            }
            text.setText(sb.toString());
        } else {
            // A reused row must not keep the previous reviewer's number.
            text.setText("");
        }
    }
}
