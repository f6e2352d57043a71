/*
 * Shows goods search results in a grid, lets the user re-sort or re-search them, and adds goods to
 * the cart. The search term arrives as an intent extra and is queried at once through
 * GoodsSearchPresenter, which calls onGoodsLoaded with each result list. Every sort tab or new
 * search sends another query with a sort code. The sort codes go "0" for the default tab, "3" or
 * "4" for price, and "2" or "1" for sales. The checked state of the tabs and their arrow views
 * records which sort is active and which way it points. Each grid cell's cart icon sends its item
 * to AddToCartPresenter, which reports back through onAddSuccess or showError.
 */
package com.eltatro.cvs.module.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.module.details.GoodDetailsActivity;

import java.util.List;

import unnamed.AddToCartPresenter;
import unnamed.AppDataManager;
import unnamed.AddToCartContract;
import unnamed.CategoryGoodsListener;
import unnamed.CommonAdapter;
import com.bumptech.glide.Glide;
import unnamed.GoodsSearchPresenter;
import unnamed.ImageUrlUtils;
import unnamed.PriceFormatter;
import unnamed.SharedPrefs;
import unnamed.ViewHolder;

public class SeekGoodsListActivity extends BaseNetActivity implements CategoryGoodsListener, AddToCartContract.CartView {
    @BindView(R.id.grid_seekgoods)
    GridView gridSeekgoods;
    @BindView(R.id.img_seekgoods_back)
    RelativeLayout imgSeekgoodsBack;
    @BindView(R.id.rela_nogoods)
    RelativeLayout relaNogoods;
    @BindView(R.id.btn_seekelse)
    TextView btnSeekelse;
    @BindView(R.id.layout_seek_title)
    LinearLayout layoutSeekTitle;
    @BindView(R.id.tv_chech_synthesize_sort_list)
    CheckedTextView tvChechSynthesizeSortList;
    @BindView(R.id.tv_chech_price_sort_list)
    CheckedTextView tvChechPriceSortList;
    @BindView(R.id.img_sort_gray_list_a)
    CheckedTextView imgSortGrayListA;
    @BindView(R.id.img_sort_gray_list_b)
    CheckedTextView imgSortGrayListB;
    @BindView(R.id.tv_chech_sales_sort_list)
    CheckedTextView tvChechSalesSortList;
    @BindView(R.id.img_sort_gray_list_sales1)
    CheckedTextView imgSortGrayListSales1;
    @BindView(R.id.img_sort_gray_list_sales2)
    CheckedTextView imgSortGrayListSales2;
    @BindView(R.id.ed_seekgoodlist)
    EditText edSeekgoodlist;
    @BindView(R.id.rela_seekgoodslist)
    RelativeLayout relaSeekgoodslist;
    /**
     * Mirrors the edit box through searchWatcher. It starts empty, so tapping search before any
     * typing shows the prompt toast.
     */
    private String keyword = "";
    /**
     * Search term of the list shown: the "seek_call" intent extra, then each searched keyword; the
     * sort tabs re-query with it.
     */
    private String seekCall;
    /**
     * The field initializer passes this activity in, but the result listener is set only in
     * initData.
     */
    private GoodsSearchPresenter seekGoodsPresenter = new GoodsSearchPresenter(this);
    /**
     * Built in onCreate, and setPresenter can replace it later. Each cart icon click uses
     * whichever presenter is held at that time.
     */
    private AddToCartContract.CartPresenter presenter;

    /**
     * Stays "-1" when there is no nearby store. The cart click handler looks up the store again at
     * click time instead of reading this field.
     */
    String storeId = "-1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seekgoodslist);
        // Binding has to come after setContentView so the views exist, and before
        // addTextChangedListener, which needs edSeekgoodlist filled.
        ButterKnife.bind(this);
        presenter = new AddToCartPresenter(context, this);
        // searchWatcher is declared further down but is a field initializer, so it is already set
        // when onCreate runs.
        edSeekgoodlist.addTextChangedListener(searchWatcher);
        NearbyStore store = AppDataManager.getInstance().getNearbyInfo().getStore();
        if(store != null){
            // The id is turned into a string by concatenation, so a store id of 12 becomes "12".
            storeId = store.getId() + "";
        }
        // Runs last, so all bound views exist before the first search result can reach
        // onGoodsLoaded.
        initData();
    }

    private void initData() {
        // This is null if the launching intent carried no "seek_call" extra. It is passed on to
        // the presenter unchanged.
        seekCall = getIntent().getStringExtra("seek_call");
        seekGoodsPresenter.setListener(this);
        seekGoodsPresenter.searchGoods("0", seekCall);
    }

    @OnClick({R.id.img_seekgoods_back,R.id.rela_seekgoodslist,
            R.id.tv_chech_synthesize_sort_list, R.id.tv_chech_price_sort_list,
            R.id.tv_chech_sales_sort_list,R.id.btn_seekelse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_seekgoods_back:
                finish();
                break;
            case R.id.rela_seekgoodslist:
                // Only a non-empty keyword starts a search. Spaces alone count as non-empty and
                // are sent as typed, because keyword is not trimmed.
                if (!keyword.isEmpty()) {
                    // seekCall is updated first so that later sort tab clicks re-query the new
                    // term instead of the original extra.
                    seekCall = keyword;
                    seekGoodsPresenter.searchGoods("0", keyword);
                } else {
                    showToast("请输入要要搜索的商品");
                }
                break;

            case R.id.tv_chech_synthesize_sort_list:
                // The default tab becomes the only checked tab, and all four arrows are cleared. A
                // later click on price or sales therefore counts as a first selection and starts
                // again from "3" or "2".
                tvChechSynthesizeSortList.setChecked(true);
                tvChechPriceSortList.setChecked(false);
                tvChechSalesSortList.setChecked(false);
                seekGoodsPresenter.searchGoods("0", seekCall);
                imgSortGrayListA.setChecked(false);
                imgSortGrayListB.setChecked(false);
                imgSortGrayListSales1.setChecked(false);
                imgSortGrayListSales2.setChecked(false);
                break;

            case R.id.tv_chech_price_sort_list:
                // Clearing the sales arrows here means that returning to sales later starts from
                // its first-selection state.
                imgSortGrayListSales1.setChecked(false);
                imgSortGrayListSales2.setChecked(false);

                tvChechSynthesizeSortList.setChecked(false);
                tvChechSalesSortList.setChecked(false);

                imgSortGrayListSales1.setChecked(false);
                imgSortGrayListSales2.setChecked(false);
                // isChecked still holds the state from before this click, so it tells whether
                // price was already the active tab. The first selection sends "3" with arrow A on;
                // later clicks while it stays active flip both arrows and send the order they show.
                if (tvChechPriceSortList.isChecked()) {
                    imgSortGrayListA.setChecked(!imgSortGrayListA.isChecked());
                    imgSortGrayListB.setChecked(!imgSortGrayListB.isChecked());
                    // The arrows are flipped before the code is chosen, so it reflects their new
                    // state. Example: the first click leaves A on and sends "3". The second flips
                    // A off and B on and sends "4". The third flips them back and sends "3".
                    seekGoodsPresenter.searchGoods(imgSortGrayListA.isChecked() ? "3" : "4", seekCall);
                } else {
                    imgSortGrayListA.setChecked(true);
                    imgSortGrayListB.setChecked(false);
                    seekGoodsPresenter.searchGoods("3", seekCall);
                }

                //用户点击时，保持选中状态不变
                tvChechPriceSortList.setChecked(true);
                break;

            case R.id.tv_chech_sales_sort_list:
                imgSortGrayListA.setChecked(false);
                imgSortGrayListB.setChecked(false);

                tvChechSynthesizeSortList.setChecked(false);
                tvChechPriceSortList.setChecked(false);
                // Same pattern as price: the first selection sends "2" with sales1 on; clicks
                // while sales is already active flip both sales arrows and send the order they show.
                if (tvChechSalesSortList.isChecked()) {
                    // Unlike price, the code is chosen before the arrows flip, from sales1's old
                    // state. Example: the first click sends "2" and turns sales1 on. The second
                    // sees sales1 on, sends "1", then turns sales1 off and sales2 on. The third
                    // sends "2" again.
                    seekGoodsPresenter.searchGoods(imgSortGrayListSales1.isChecked() ? "1" : "2", seekCall);
                    imgSortGrayListSales1.setChecked(!imgSortGrayListSales1.isChecked());
                    imgSortGrayListSales2.setChecked(!imgSortGrayListSales2.isChecked());
                } else {
                    seekGoodsPresenter.searchGoods("2", seekCall);
                    imgSortGrayListSales1.setChecked(true);
                    imgSortGrayListSales2.setChecked(false);
                }

                //用户点击时，保持选中状态不变
                tvChechSalesSortList.setChecked(true);

                break;
            case R.id.btn_seekelse:
                // Closes the screen, the same as the back button.
                finish();
                break;
            default:
                break;
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Copies the whole current text on each edit, so keyword always holds what the box
            // shows, including an empty string once the box is cleared.
            keyword = edSeekgoodlist.getText().toString();
        }
    };

    @Override
    public void setPresenter(AddToCartContract.CartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddSuccess() {
        showToast("添加购物车成功！");
    }

    @Override
    public void showError(String message) {
        // The presenter's message is ignored, and a fixed failure toast is shown instead.
        showToast("添加购物车失败！");
    }

    @Override
    public void onGoodsLoaded(List<CategoyGoodsBean> goods) {
        // Each result list gets a new adapter, which replaces the whole grid content, including
        // after a sort change.
        GoodsAdapter adapter = new GoodsAdapter(this, goods, R.layout.item_categoygoods);
        gridSeekgoods.setAdapter(adapter);
        gridSeekgoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SeekGoodsListActivity.this, GoodDetailsActivity.class);
                // The anonymous listener captures this call's list, so positions map to the list
                // the current adapter was built from.
                intent.putExtra("goodsInfo", goods.get(position));
                startActivity(intent);
            }
        });
        // An empty result hides both the grid and the sort bar and shows the no-goods panel. Any
        // non-empty result restores all three.
        if (goods.size() < 1) {
            relaNogoods.setVisibility(View.VISIBLE);
            gridSeekgoods.setVisibility(View.GONE);
            layoutSeekTitle.setVisibility(View.GONE);
        } else {
            relaNogoods.setVisibility(View.GONE);
            gridSeekgoods.setVisibility(View.VISIBLE);
            layoutSeekTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills one grid cell per CategoyGoodsBean. It also owns the cart icon state, which is kept on
     * the bean itself through isAdded and setAdded.
     */
    class GoodsAdapter extends CommonAdapter<CategoyGoodsBean> {

        private GoodsAdapter(Context context, List<CategoyGoodsBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, final CategoyGoodsBean goods, int i) {
            final ImageView addView = (ImageView) viewHolder.getView(R.id.img_add);
            ImageView goodsImage = (ImageView) viewHolder.getView(R.id.img_categoy_goods);
            TextView nameView = (TextView) viewHolder.getView(R.id.tv_categoy_name);
            TextView vipView = (TextView) viewHolder.getView(R.id.tv_cotegoy_vip);
            TextView priceView = (TextView) viewHolder.getView(R.id.tv_categoy_price);
            // A null item skips every step, so the cell's views keep whatever they already showed.
            if(goods != null){
                nameView.setText(goods.getName());
                vipView.setText("年卡价：￥" + PriceFormatter.format(goods.getMember_year_card_price()));
                priceView.setText("￥" + PriceFormatter.format(goods.getPrice()));
                // The default image is shown while the thumbnail loads and also when loading
                // fails.
                Glide.with(SeekGoodsListActivity.this).load(ImageUrlUtils.getImageUrl(goods.getThumbnail()))
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default).into(goodsImage);
                // The icon is chosen from the bean's flag each time the cell is bound, so cells
                // that scroll back into view show red again for goods added earlier.
                if(goods.isAdded()){
                    Glide.with(SeekGoodsListActivity.this).load(R.drawable.img_add_cart_red).into(addView);
                }else{
                    Glide.with(SeekGoodsListActivity.this).load(R.drawable.img_add_cart_grey).into(addView);
                }

                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag and the red icon are set only on the first click. Every click
                        // still goes on to the cart request below.
                        if(!goods.isAdded()){
                            goods.setAdded(true);
                            Glide.with(SeekGoodsListActivity.this).load(R.drawable.img_add_cart_red).into(addView);
                        }

                        // The store is read at click time, so the request follows the current
                        // nearby store. With no store, nothing is sent, although the icon has
                        // already turned red.
                        NearbyStore store = AppDataManager.getInstance().getNearbyInfo().getStore();
                        if(store != null){
                            String storeId = store.getId() + "";
                            // "-1" is the default returned when no DeviceToken is stored. In that
                            // case no request is made.
                            String token = (String) SharedPrefs.get(SeekGoodsListActivity.this.context, "DeviceToken", "-1");
                            if(!token.equals("-1")){
                                // Ids are turned into strings by concatenation, and the last two
                                // arguments are always "" and "1". The result comes back through
                                // onAddSuccess or showError.
                                presenter.addToCart(storeId, token, goods.getShop_goods_id() + "" ,  goods.getId() + "" , "", "1");
                            }
                        }
                    }
                });
            }
        }
    }

}
