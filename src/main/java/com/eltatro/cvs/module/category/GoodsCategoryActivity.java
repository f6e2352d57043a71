/*
 * Shows the goods of one category in a grid and lets the user switch category, change the sort
 * order and add goods to a cart. onCreate reads the category list, the starting index and the
 * category id from the Intent, then builds the tab strip and the drop-down grid. A pick in either
 * one goes through CategoryTabAdapter.selectTab, which stores the shared selectedIndex and
 * rebuilds the strip, and then asks goodsPresenter for that category. Each request passes a sort
 * code, the current categoryId and an empty third argument, and the results come back through
 * onGoodsLoaded into goodsList. Cart taps go to the AddToCartPresenter, whose result arrives in
 * onAddSuccess or showError.
 */
package com.eltatro.cvs.module.category;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.data.bean.ClassifyBean;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.module.details.GoodDetailsActivity;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddToCartContract;
import unnamed.AddToCartPresenter;
import unnamed.AppDataManager;
import unnamed.CategoryGoodsListener;
import unnamed.ColorBar;
import unnamed.ColorTextTransition;
import unnamed.CommonAdapter;
import com.bumptech.glide.Glide;
import unnamed.GoodsSearchPresenter;
import unnamed.ImageUrlUtils;
import unnamed.Indicator;
import unnamed.IndicatorAdapter;
import unnamed.PriceFormatter;
import unnamed.SharedPrefs;
import unnamed.ToastUtil;
import unnamed.ViewHolder;

public class GoodsCategoryActivity extends BaseNetActivity implements
        CategoryGoodsListener,
        AddToCartContract.CartView {
    @BindView(R.id.img_goodscategoy_back)
    ImageView imgGoodscategoyBack;
    @BindView(R.id.ed_goodscategoy_seek)
    EditText edGoodscategoySeek;
    @BindView(R.id.img_googsdown)
    ImageView imgGoogsdown;
    @BindView(R.id.chech_synthesize_sort)
    CheckedTextView chechSynthesizeSort;
    @BindView(R.id.chech_price_sort)
    CheckedTextView chechPriceSort;
    @BindView(R.id.chech_sales_sort)
    CheckedTextView chechSalesSort;

    @BindView(R.id.img_sort_gray_a)
    CheckedTextView imgSortGrayA;
    @BindView(R.id.img_sort_gray_b)
    CheckedTextView imgSortGrayB;
    @BindView(R.id.img_sort_gray_sales1)
    CheckedTextView imgSortGraySales1;
    @BindView(R.id.img_sort_gray_sales2)
    CheckedTextView imgSortGraySales2;
    private EditText searchEdit;

    /**
     * Names copied from infoList in the same order, so an index in the tab strip or the popup grid
     * is also an index into infoList.
     */
    private List<String> categoryNames = new ArrayList<>();

    private GridView goodsGridView;
    private PopupWindow categoryPopup;
    private GridView popupGridView;

    private IndicatorAdapter tabAdapter;
    private CategoryTabAdapter popupAdapter;

    private ScrollIndicatorView indicatorView;

    private GoodsAdapter goodsAdapter;

    /**
     * Subcategories passed in under "infoList"; the id of the entry at the picked index becomes
     * categoryId.
     */
    private List<ClassifyBean.ChildrenBean> infoList;

    /**
     * Starting tab index as text; initViews parses it into selectedIndex.
     */
    private String position;
    /**
     * Index of the highlighted category, shared by the tab strip and the popup grid:
     * CategoryTabAdapter.convert and setupIndicator both read it, and selectTab writes it.
     */
    private int selectedIndex = 0;
    /**
     * Used by every goods request. A category pick rewrites it, so a later sort tap queries the
     * newly chosen category.
     */
    private String categoryId;
    private AddToCartPresenter presenter;

    private GoodsSearchPresenter goodsPresenter = new GoodsSearchPresenter(this);
    /**
     * The list given to goodsAdapter at construction; onGoodsLoaded refills it in place rather
     * than replacing the field, so the adapter keeps reading this same object.
     */
    private List<CategoyGoodsBean> goodsList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodscategory);
        ButterKnife.bind(this);

        // If the extra is absent, infoList stays null and initViews then fails on infoList.size().
        infoList = (List<ClassifyBean.ChildrenBean>) getIntent().getSerializableExtra("infoList");
        position = getIntent().getStringExtra("position");
        categoryId = getIntent().getStringExtra("categoyId");
        presenter = new AddToCartPresenter(context,this);
        // initViews runs before initPopupWindow, so popupAdapter is still null while the strip is
        // first built. The strip's select listener uses popupAdapter, which exists by the time a
        // user can tap.
        initViews();
        initPopupWindow();

    }

    private void initViews() {
        goodsPresenter.setListener(this);
        searchEdit = (EditText) findViewById(R.id.ed_goodscategoy_seek);
        goodsGridView = (GridView) findViewById(R.id.grid_categorygoods);
        indicatorView = (ScrollIndicatorView) findViewById(R.id.singleTab_scrollIndicatorView);
        // parseInt throws NumberFormatException when the "position" extra is absent or is not a
        // decimal integer.
        selectedIndex = Integer.parseInt(position);
        for (int i = 0; i < infoList.size(); i++) {
            categoryNames.add(infoList.get(i).getName());
        }
        setupIndicator(indicatorView, categoryNames);
        //按综合排序加载当前分类的商品
        goodsPresenter.searchGoodsByCategory("0", categoryId, "");

        goodsAdapter = new GoodsAdapter(this, goodsList, R.layout.item_categoygoods);
        goodsGridView.setAdapter(goodsAdapter);
    }

    @OnClick({R.id.img_goodscategoy_back, R.id.ed_goodscategoy_seek, R.id.img_googsdown, R.id.chech_synthesize_sort, R.id.chech_price_sort, R.id.chech_sales_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_goodscategoy_back:
                finish();
                break;
            case R.id.ed_goodscategoy_seek:
                startActivity(new Intent(this, SeekGoodsActivity.class));
                break;
            case R.id.img_googsdown:
                // Opens the category grid anchored below the tapped arrow.
                categoryPopup.showAsDropDown(view);
                break;
            //综合排序
            case R.id.chech_synthesize_sort:
                // Composite sort clears the checks on the other two headers and on all four
                // arrows, so a later price or sales tap starts in the first-tap branch.
                chechSynthesizeSort.setChecked(true);
                chechPriceSort.setChecked(false);
                chechSalesSort.setChecked(false);
                goodsPresenter.searchGoodsByCategory("0", categoryId, "");
                imgSortGrayA.setChecked(false);
                imgSortGrayB.setChecked(false);
                imgSortGraySales1.setChecked(false);
                imgSortGraySales2.setChecked(false);
                break;
            //价格排序，再次点击切换方向
            case R.id.chech_price_sort:
                imgSortGraySales1.setChecked(false);
                imgSortGraySales2.setChecked(false);
                chechSynthesizeSort.setChecked(false);
                chechSalesSort.setChecked(false);
                imgSortGraySales1.setChecked(false);
                imgSortGraySales2.setChecked(false);

                // A repeat tap flips both arrows and sends the order they show.
                if (chechPriceSort.isChecked()) {
                    // The arrows are flipped before the request, so the lit arrow matches the
                    // order sent. Second tap: B lit, "4" sent. Third tap: A lit, "3" sent.
                    imgSortGrayA.setChecked(!imgSortGrayA.isChecked());
                    imgSortGrayB.setChecked(!imgSortGrayB.isChecked());

                    goodsPresenter.searchGoodsByCategory(imgSortGrayA.isChecked() ? "3" : "4", categoryId, "");

                } else {
                    // This branch runs on a first tap or on the first tap after another sort. The
                    // repeat branch is reached only on consecutive taps, because the composite and
                    // sales cases uncheck chechPriceSort.
                    imgSortGrayA.setChecked(true);
                    imgSortGrayB.setChecked(false);
                    goodsPresenter.searchGoodsByCategory("3", categoryId, "");
                }
                // Set last, so the isChecked test above saw the state from before this tap.
                chechPriceSort.setChecked(true);
                break;
            //销量排序，再次点击切换方向
            case R.id.chech_sales_sort:
                imgSortGrayA.setChecked(false);
                imgSortGrayB.setChecked(false);
                chechSynthesizeSort.setChecked(false);
                chechPriceSort.setChecked(false);
                // Same pattern as price. A repeat tap sends the order opposite to the one shown and
                // flips the sales arrows. A first tap sends "2" with arrow 1 lit.
                if (chechSalesSort.isChecked()) {
                    // The code is read before the flip. First tap sends "2" and lights sales1.
                    // Second tap sees sales1 lit, sends "1" and flips to sales2. Third tap sees
                    // sales1 off, sends "2" and relights sales1. So sales1 goes with "2" and
                    // sales2 goes with "1".
                    goodsPresenter.searchGoodsByCategory(imgSortGraySales1.isChecked() ? "1" : "2", categoryId, "");
                    imgSortGraySales1.setChecked(!imgSortGraySales1.isChecked());
                    imgSortGraySales2.setChecked(!imgSortGraySales2.isChecked());
                } else {
                    goodsPresenter.searchGoodsByCategory("2", categoryId, "");
                    imgSortGraySales1.setChecked(true);
                    imgSortGraySales2.setChecked(false);
                }
                chechSalesSort.setChecked(true);
                break;
        }
    }

    /**
     * 初始化indicator
     * setupIndicator:设置指示器
     *
     * @param indicatorView
     * @param labels
     */
    private void setupIndicator(Indicator indicatorView, List labels) {
        int selectColor = getResources().getColor(R.color.select_line);
        int unSelectColor = getResources().getColor(R.color.text);
        // Each call makes a new IndicatorAdapter, and selectTab calls this method again on every
        // category change, so the strip is rebuilt from labels each time.
        indicatorView.setAdapter(tabAdapter = new IndicatorAdapter(this, labels));
        indicatorView.setScrollBar(new ColorBar(getApplicationContext(), selectColor, 6));

        indicatorView.setOnTransitionListener(new ColorTextTransition().setColors(selectColor, unSelectColor).setSizes(14 * 1f, 14));
        // Runs before this call's listener is attached, so moving to selectedIndex does not go
        // through that listener.
        indicatorView.setCurrentItem(selectedIndex, true);

        indicatorView.setOnItemSelectListener(new Indicator.OnItemSelectListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int pre) {
                // selectTab rebuilds this strip through setupIndicator. categoryId is then taken
                // from infoList at the same index, and composite order "0" is requested.
                popupAdapter.selectTab(select);
                categoryId = "" + infoList.get(select).getId();
                goodsPresenter.searchGoodsByCategory("0", categoryId, "");
            }
        });
    }

    private void initPopupWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.goodscategoy_pop_gridview, null, false);
        popupGridView = (GridView) contentView.findViewById(R.id.categoy_grid);

        // The fourth argument makes the popup focusable. Together with outside-touchable and a
        // background drawable, this lets a touch outside the popup dismiss it.
        categoryPopup = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        categoryPopup.setTouchable(true);
        categoryPopup.setOutsideTouchable(true);
        // A background drawable is set even though its bitmap is null; older Android versions only
        // dismiss a popup on outside touch when it has a non-null background.
        categoryPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Shares categoryNames with the tab strip, so grid positions and tab indexes line up with
        // infoList.
        popupAdapter = new CategoryTabAdapter(this, categoryNames, R.layout.item_categoy_pop);
        popupGridView.setAdapter(popupAdapter);

        popupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing here calls dismiss, so the popup stays open after a pick.
                popupAdapter.selectTab(position);
                categoryId = "" + infoList.get(position).getId();
                goodsPresenter.searchGoodsByCategory("0", categoryId, "");
            }
        });
    }

    @Override
    public void onGoodsLoaded(final List<CategoyGoodsBean> models) {
        // The adapter's list is cleared and refilled rather than reassigned; notifyDataSetChanged
        // then redraws the grid.
        goodsList.clear();
        goodsList.addAll(models);
        goodsAdapter.notifyDataSetChanged();

        // Replaced on every load. The listener captures this load's models, so a grid position
        // maps into the list now shown.
        goodsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GoodsCategoryActivity.this, GoodDetailsActivity.class);
                intent.putExtra("goodsInfo", models.get(position));
                startActivity(intent);
            }
        });
    }

    class GoodsAdapter extends CommonAdapter<CategoyGoodsBean> {

        private GoodsAdapter(Context context, List<CategoyGoodsBean> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, final CategoyGoodsBean item, int position) {
            ImageView image = (ImageView) holder.getView(R.id.img_categoy_goods);
            TextView name = (TextView) holder.getView(R.id.tv_categoy_name);
            TextView vip = (TextView) holder.getView(R.id.tv_cotegoy_vip);
            TextView price = (TextView) holder.getView(R.id.tv_categoy_price);
            final ImageView addImg = (ImageView) holder.getView(R.id.img_add);

            // A null item leaves the holder's views as they were last bound.
            if (item != null) {
                name.setText(item.getName());
                vip.setText("年卡价:￥" + PriceFormatter.format(item.getMember_year_card_price()));
                price.setText("￥" + PriceFormatter.format(item.getPrice()));
                Glide.with(GoodsCategoryActivity.this).load(ImageUrlUtils.getFullUrl(item.getThumbnail())).into(image);
                // The icon follows the isAdded flag stored on the bean, so it survives rebinding
                // while goodsList holds the same bean. A new load brings new beans.
                if (item.isAdded()) {
                    Glide.with(GoodsCategoryActivity.this).load(R.drawable.img_add_cart_red).into(addImg);
                } else {
                    Glide.with(GoodsCategoryActivity.this).load(R.drawable.img_add_cart_grey).into(addImg);
                }

                addImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag and the red icon are set before the store and token checks, so
                        // they change even when no request follows.
                        if (!item.isAdded()) {
                            item.setAdded(true);
                            Glide.with(GoodsCategoryActivity.this).load(R.drawable.img_add_cart_red).into(addImg);
                        }
                        // getNearbyInfo() must return non-null here; only a null store skips the
                        // request.
                        NearbyStore store = AppDataManager.getInstance().getNearbyInfo().getStore();
                        if (store != null) {
                            String storeId = "" + store.getId();
                            // "-1" is the default when no token is stored, and it suppresses the
                            // request. Otherwise every tap sends quantity "1", even for an item
                            // already marked added.
                            String token = (String) SharedPrefs.get(GoodsCategoryActivity.this.context, "DeviceToken", "-1");
                            if (!token.equals("-1")) {
                                presenter.addToCart(storeId, token, "" + item.getShop_goods_id(), "" + item.getId(), "", "1");
                            }
                        }
                    }
                });
            }
        }
    }

    class CategoryTabAdapter extends CommonAdapter<String> {
        /**
         * Field initializers run in textual order, so res must be declared before the two colors
         * that read from it.
         */
        private Resources res = getResources();
        final int tvNormalColor = res.getColor(R.color.text);
        final int tvSelectColor = res.getColor(R.color.select_line);

        private CategoryTabAdapter(Context context, List<String> labels, int itemLayoutId) {
            super(context, labels, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, String label, int position) {
            TextView text = (TextView) holder.getView(R.id.tv_pop);
            text.setText(label.toString());
            // The normal color is set first so that, if an item view is reused, it does not keep
            // an earlier highlight.
            text.setTextColor(tvNormalColor);

            if (position == selectedIndex) {
                text.setTextColor(tvSelectColor);
            }
        }

        /**
         * Stores the index in the activity-wide selectedIndex, redraws the grid, and rebuilds the
         * tab strip so both widgets show the same category.
         */
        public void selectTab(int position) {
            if (position < 0 || position > categoryNames.size()) {
                return;
            }
            selectedIndex = position;
            notifyDataSetChanged();
            setupIndicator(indicatorView, categoryNames);
        }

    }

    @Override
    public void setPresenter(AddToCartContract.CartPresenter presenter) {
        // The cast throws ClassCastException for any CartPresenter other than AddToCartPresenter.
        this.presenter=(AddToCartPresenter)presenter;
    }

    @Override
    public void onAddSuccess() {
        // The toast is handed to ToastUtil with a delay of 300 instead of being shown at once.
        ToastUtil.showDelayed(
                Toast.makeText(GoodsCategoryActivity.this, "成功添加到购物车", Toast.LENGTH_LONG), 300);

    }

    @Override
    public void showError(String err) {
        showMessage("成功失败！");
    }
}
