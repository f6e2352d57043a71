/*
 * Shows a two-pane category browser: a left list of top-level categories and a right list with a
 * banner header whose rows show each category's title image and a grid of its subcategories.
 * refreshContent runs on address-change and store-change events delivered by EventBus on the main
 * thread; it sets the title, then either shows an empty-store state or asks CategoryRequest for
 * categories. onClassifyLoaded fills the shared list and builds the adapters. selectedIndex links
 * the two panes: tapping the left list scrolls the right one, and scrolling the right one by hand
 * moves the left highlight.
 */
package com.eltatro.cvs.module.category;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.common.widgets.InnerGridView;
import com.eltatro.cvs.common.widgets.multistateview.MultiStateView;
import com.eltatro.cvs.common.widgets.tangram.RatioImageView;
import com.eltatro.cvs.data.bean.ClassifyBean;
import com.eltatro.cvs.data.bean.MyAddress;
import com.eltatro.cvs.data.bean.NearbyLocation;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.module.address.myaddr.MyAddrListActivity;
import com.zsygfddsd.spacestation.base.fragment.F_RxFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppDataManager;
import unnamed.BusEvent;
import unnamed.CategoryRequest;
import unnamed.ClassifyListener;
import unnamed.CommonAdapter;
import unnamed.ImageUrlUtils;
import unnamed.MultiStateViewBuilder;
import unnamed.StoreChangedEvent;
import unnamed.ViewHolder;
import com.bumptech.glide.Glide;

/**
 * 分类
 */
public class CategoryFragment extends F_RxFragment implements ClassifyListener {
    /**
     * Created with this fragment as its listener, so results come back through onClassifyLoaded;
     * it is attached to the activity in initViews.
     */
    private CategoryRequest presenter = new CategoryRequest(this);
    private TextView titleView;
    private LinearLayout contentLayout;
    private ImageView seekImageView;
    /**
     * 当前选中的一级分类索引
     */
    private volatile int selectedIndex = 0;
    /**
     * -1 means no preselection; otherwise onClassifyLoaded selects the first category with this id
     * and keeps the old selectedIndex when none matches.
     */
    private volatile int pendingCategoryId = -1;
    private BigClassifyAdapter bigClassifyAdapter;
    private SmallClassifyAdapter smallClassifyAdapter;
    private CategoryListAdapter categoryAdapter;
    private ListView bigClassifyListView;
    private ListView categoryListView;
    private InnerGridView smallClassifyGridView;
    private RatioImageView bannerImageView;
    /**
     * Last scroll state of the right list; onScroll syncs the highlight only while this is not
     * idle, so jumps made by scrollCategoryTo leave the left highlight alone.
     */
    private volatile int scrollState;

    /**
     * Owned by the fragment and handed to both adapters, so both panes show the same entries; each
     * load clears and refills it in place.
     */
    private List<ClassifyBean> classifyList = new ArrayList<>();
    private View rootView;
    private MultiStateView multiStateView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_category, container, false);
        // State 10005 is used by refreshContent when there is no store, and 10002 by
        // onClassifyLoaded when no category has children; the initializer gives state views a
        // message and a button that opens the address list.
        multiStateView = new MultiStateViewBuilder(getActivity())
                .bind(rootView, R.id.multi_state_view)
                .setStates(10002, 10003, 10004, 10005)
                .setInitializer(new MultiStateViewBuilder.StateViewInitializer() {
                    @Override
                    public void init(View view) {
                        TextView tvTitle = view.findViewById(R.id.tv_title);
                        Button btnhandle = view.findViewById(R.id.btn_handle);
                        tvTitle.setText("分类数据为空，切换地址试试吧");
                        btnhandle.setText("切换地址");
                        btnhandle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MyAddrListActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                    }
                })
                .build();
        initViews(rootView);
        return rootView;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, the fragment's whole lifetime rather than its
        // view's, and both subscribers below re-run refreshContent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressChanged(BusEvent busEvent) {
        refreshContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePageRefreshed(StoreChangedEvent homePageEvent) {
        refreshContent();
    }

    /**
     * The address wins over the location for the title: with an address it reads 送至： plus that
     * address, with only a location it shows the formatted location, and with neither the title is
     * left as it was. getNearbyInfo() is dereferenced twice, so it must not return null.
     */
    public void refreshContent() {
        NearbyStore store = AppDataManager.getInstance().getNearbyInfo().getStore();
        MyAddress address = AppDataManager.getInstance().getAddress();
        NearbyLocation location = AppDataManager.getInstance().getNearbyInfo().getLocation();
        if (address != null || location != null) {
            if (address == null) {
                titleView.setText(location.getFormatted_address());
            } else {
                titleView.setText("送至：" + address.getAddress());
            }
        }
        // A store switches the view to state 10001 and starts a fetch; without one the view goes
        // to 10005 and nothing is fetched.
        if (store == null) {
            multiStateView.setViewState(10005);
        } else {
            multiStateView.setViewState(10001);
            loadCategories();
        }

    }


    private void initViews(View view) {
        presenter.attach(getActivity());

        titleView = view.findViewById(R.id.tv_title);
        seekImageView = view.findViewById(R.id.img_categy_seek);
        contentLayout = view.findViewById(R.id.llay_content_view);
        bigClassifyListView = view.findViewById(R.id.lv_big_classify);
        categoryListView = view.findViewById(R.id.grid_bigclassify);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and added as a header, so it takes position 0 of
        // categoryListView and every category row sits one position later.
        View headView = inflater.inflate(R.layout.grid_header_category, null);
        bannerImageView = headView.findViewById(R.id.img_grid_header_catgory);
        bannerImageView.setFixBy(0);
        bannerImageView.setRatio(2.636f);
        categoryListView.addHeaderView(headView);


        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyAddrListActivity.class));
            }
        });
        seekImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SeekGoodsActivity.class);
                startActivity(intent);
            }
        });

    }

    private void loadCategories() {
        presenter.fetchCategories();
    }


    @Override
    public void onClassifyLoaded(List<ClassifyBean> classifyList) {
        // Copied into the owned list instead of replacing the reference, so the list instance
        // given to adapters stays the same object.
        this.classifyList.clear();
        this.classifyList.addAll(classifyList);

        // 没有任何分类带子分类时显示空页面
        boolean isEmpty = true;
        for (ClassifyBean classifyBean : classifyList) {
            if (classifyBean.getChildren() != null && classifyBean.getChildren().size() > 0) {
                isEmpty = false;
                break;
            }
        }
        // The empty state is set, but the adapters are still built below; only the next
        // refreshContent with a store switches the view back.
        if (isEmpty) {
            multiStateView.setViewState(10002);
        }

        // Only the first category's banner fills the header, whichever category is selected.
        if (this.classifyList.size() > 0 && this.classifyList.get(0).getBanner() != null) {
            Glide.with(getActivity()).load(ImageUrlUtils.format(this.classifyList.get(0).getBanner().getImage_url())).into(bannerImageView);
        }

        // Adapters are rebuilt on every load; setSelectedIndex calls bigClassifyAdapter, so
        // selection can run only after the first load.
        bigClassifyAdapter = new BigClassifyAdapter(getActivity(), this.classifyList, R.layout.item_bigclassify);
        bigClassifyListView.setAdapter(bigClassifyAdapter);
        bigClassifyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onBigClassifySelected(position);
            }
        });

        categoryAdapter = new CategoryListAdapter(getActivity(), this.classifyList, R.layout.item_listview);
        categoryListView.setAdapter(categoryAdapter);

        categoryListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                CategoryFragment.this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 列表第 0 项是头部，因此分类索引为 firstVisibleItem - 1
                if (scrollState != SCROLL_STATE_IDLE) {
                    // Comparing first avoids refreshing the left list on every scroll frame; with
                    // the header at the top firstVisibleItem is 0, giving -1, which
                    // setSelectedIndex drops.
                    if (selectedIndex != firstVisibleItem - 1) {
                        setSelectedIndex(firstVisibleItem - 1);
                    }
                }
            }
        });
        // Example: if pendingCategoryId is 12 and the category with id 12 sits at index 3,
        // selectedIndex becomes 3; with no match the previous index is kept, even if it now lies
        // past a shorter list.
        if (pendingCategoryId != -1) {
            for (int i = 0; i < this.classifyList.size(); i++) {
                if (this.classifyList.get(i).getId() == pendingCategoryId) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // Reapplies the highlight and scrolls the right list to the selected category after every
        // load.
        onBigClassifySelected(selectedIndex);
    }

    class CategoryListAdapter extends CommonAdapter<ClassifyBean> {


        private CategoryListAdapter(Context context, List<ClassifyBean> dataList, int layoutId) {
            super(context, dataList, layoutId);
        }

        /**
         * Each bound row gets its own SmallClassifyAdapter; the smallClassifyGridView and
         * smallClassifyAdapter fields only point at the most recently bound row's grid and
         * adapter.
         */
        @Override
        public void convert(ViewHolder viewHolder, final ClassifyBean classify, int position) {

            if (classify != null) {
                RatioImageView categoryImageView = viewHolder.getView(R.id.img_categoy_list);
                categoryImageView.setFixBy(0);
                categoryImageView.setRatio(5.178f);

                smallClassifyGridView = viewHolder.getView(R.id.gridview);
                smallClassifyGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

                Glide.with(getActivity()).load(ImageUrlUtils.format(classify.getTitle_image_url())).into(categoryImageView);
                // The title image is hidden for a category that has no subcategories, and shown
                // again when a reused row binds one that has.
                if (classify.getChildren() == null || classify.getChildren().size() == 0) {
                    categoryImageView.setVisibility(View.GONE);
                } else {
                    categoryImageView.setVisibility(View.VISIBLE);
                }

                smallClassifyAdapter = new SmallClassifyAdapter(getActivity(), classify.getChildren(), R.layout.item_smallclassify);
                smallClassifyGridView.setAdapter(smallClassifyAdapter);

                smallClassifyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The clicked subcategory's id and its grid position go as strings, and
                        // the whole subcategory list as a Serializable, so getChildren() must
                        // return a serializable list for that cast to succeed. position here is
                        // the grid's, not the row's.
                        Intent intent = new Intent(getActivity(), GoodsCategoryActivity.class);
                        intent.putExtra("categoyId", classify.getChildren().get(position).getId() + "");
                        intent.putExtra("infoList", (Serializable) classify.getChildren());
                        intent.putExtra("position", position + "");
                        startActivity(intent);
                    }
                });
            }
        }
    }

    class SmallClassifyAdapter extends CommonAdapter<ClassifyBean.ChildrenBean> {


        private SmallClassifyAdapter(Context context, List<ClassifyBean.ChildrenBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        /**
         * A null item leaves the recycled view's previous text and image in place.
         */
        @Override
        public void convert(ViewHolder viewHolder, ClassifyBean.ChildrenBean classifyInfo, int position) {

            TextView smallTitle = viewHolder.getView(R.id.tv_small_classify);
            ImageView smallImage = viewHolder.getView(R.id.img_small_classify);

            if (classifyInfo != null) {
                smallTitle.setText(classifyInfo.getName());

                String iconUrl = ImageUrlUtils.format(classifyInfo.getImage_url());
                // ic_default shows while the icon loads and stays if loading fails.
                Glide.with(getActivity()).load(iconUrl).error(R.drawable.ic_default)
                        .placeholder(R.drawable.ic_default).into(smallImage);
            }

        }
    }

    /**
     * Maps a left-list index to a right-list position: index 0 goes to position 0, the header, so
     * the banner stays in view, while index 2 goes to position 3 because the header occupies
     * position 0.
     */
    public void onBigClassifySelected(int pos) {
        setSelectedIndex(pos);
        if (pos == 0) {
            scrollCategoryTo(pos);
        } else {
            scrollCategoryTo(pos + 1);
        }
    }

    /**
     * Accepts 0 through classifyList.size() inclusive: -1 from scrolling over the header is
     * dropped, while size itself is accepted and highlights no row. The adapter refresh must run
     * on the main thread.
     */
    private void setSelectedIndex(int newIndex) {
        if (newIndex >= 0 && newIndex <= classifyList.size()) {
            synchronized (this) {
                selectedIndex = newIndex;
                bigClassifyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts list position pos at the very top of the right list with no offset.
     */
    private void scrollCategoryTo(int pos) {
        categoryListView.setSelectionFromTop(pos, 0);
    }

    /**
     * Colors are read once, when the adapter is created, which needs the fragment to be attached
     * to an activity.
     */
    class BigClassifyAdapter extends CommonAdapter<ClassifyBean> {
        Resources resources = getActivity().getResources();
        int textColor = resources.getColor(R.color.text);
        int selectTextColor = resources.getColor(R.color.select_line);

        private BigClassifyAdapter(Context context, List<ClassifyBean> dataList, int layoutId) {
            super(context, dataList, layoutId);
        }


        @Override
        public void convert(ViewHolder viewHolder, final ClassifyBean classify, int position) {

            TextView title = viewHolder.getView(R.id.tv_big_classify);
            TextView line = viewHolder.getView(R.id.select_line);
            title.setText(classify.getName());
            // Each row is reset to the normal color with its line hidden before the selected row
            // is marked, because recycled rows may still carry an earlier highlight.
            title.setTextColor(textColor);
            line.setVisibility(View.GONE);


            if (position == selectedIndex) {
                title.setTextColor(selectTextColor);
                line.setVisibility(View.VISIBLE);
            }
        }
    }
}
