/*
 * Shows one product from the launching intent's "goodsInfo" extra with a two-page ViewPager (a
 * detail fragment and the review fragment), a quantity stepper, a favourite toggle and an
 * add-to-cart button. onCreate binds views and builds the cart presenter. initViews then requests
 * the product detail and shows the cart count, and initViewPager installs the two fragments.
 * onGoodsLoaded fills the name and favourite state when the detail arrives. Tab headers and swipes
 * both move the pager, and page selection feeds switchTab, which swaps the header between the name
 * and the rela_de block; the cart badge is re-read from AppDataManager on resume and after each
 * successful add.
 */
package com.eltatro.cvs.module.details;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.common.adapter.MyFragmentAdapter;
import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.data.bean.GoodsDsetailsBean;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.module.cart.CartActivity;
import com.eltatro.cvs.module.login.LoginActivity;

import java.util.ArrayList;

import unnamed.AlertDialogBuilder;
import unnamed.AppDataManager;
import unnamed.SharedPrefs;
import unnamed.CollectCallback;
import unnamed.GoodsDetailCallback;
import unnamed.CollectGoodsRequest;
import unnamed.GoodsDetailRequest;
import unnamed.AddToCartContract;
import unnamed.AddToCartPresenter;

/*
* 商品详情
* */
public class GoodDetailsActivity extends BaseNetActivity implements CollectCallback, GoodsDetailCallback,AddToCartContract.CartView{

    @BindView(R.id.tv_xaingqing)
    TextView tvXaingqing ;
    @BindView(R.id.pingjia)
    TextView pingjia;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.dsetails_num)
    TextView dsetailsNum;
    @BindView(R.id.rlay_collect)
    RelativeLayout rlayCollect;
    @BindView(R.id.rlay_cart)
    RelativeLayout rlayCart;
    @BindView(R.id.img_collect)
    CheckedTextView imgCollect;
    @BindView(R.id.tv_red_dot)
     TextView tvRedDot;
    /**
     * Found by hand in initViews rather than bound, so initViewPager must run after initViews.
     */
    private ViewPager viewPager;
    private RelativeLayout relaDe;
    private ArrayList fragments;
    /**
     * Last position applied by switchTab; starting at 0 makes an early switchTab(0) a no-op.
     */
    private int currentTab = 0;// 当前tab
    /**
     * Restored by switchTab whenever page 0 is selected; it is written only through setSavedTab.
     */
    private int savedTab = 0;//详情页中保存的tab

    /**
     * Kept at 1 or more because the subtract button stops at 1; it is sent as the add-to-cart
     * count.
     */
    private int quantity = 1;
    /**
     * Both requests get this activity as their callback here, and their setActivity is called in
     * initViews before any request is made.
     */
    private GoodsDetailRequest detailsPresenter = new GoodsDetailRequest(this);
    private CollectGoodsRequest collectPresenter = new CollectGoodsRequest(this);
    /**
     * Stays an empty bean when the intent has no extras, so the id sent to the server then comes
     * from that empty bean.
     */
    private CategoyGoodsBean goods = new CategoyGoodsBean();
    /**
     * String form of the product id, used for the detail request and for each favourite toggle.
     */
    String  goodsId;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdsetails);
        ButterKnife.bind(this);
        // context must be set before the presenter is built and before onClick uses it for the
        // cart screen and the token lookup.
        context=this;
        //接收上个界面传递过来的数据
        if(getIntent().getExtras()!=null){
            goods = (CategoyGoodsBean) getIntent().getExtras().get("goodsInfo");
        }
        // setPresenter may later replace this instance.
        presenter=new AddToCartPresenter(context,this);
        // Order matters: initViewPager uses the viewPager that initViews looks up.
        initViews();
        initViewPager();
    }


    private void initViews(){
        detailsPresenter.setActivity(this);
        collectPresenter.setActivity(this);

        goodsId = goods.getId() + "";

        relaDe = (RelativeLayout) findViewById(R.id.rela_de);
        viewPager= (ViewPager)findViewById(R.id.myViewPager);

        tvXaingqing.setOnClickListener(new TabClickListener(0));
        pingjia.setOnClickListener(new TabClickListener(1));

        //请求商品详情数据
        detailsPresenter.fetchGoodsDetail(goodsId);
        // Shows the starting quantity of 1 before any stepper click.
        dsetailsNum.setText(quantity + "");
        //购物车中商品数量的显示
        refreshCartCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCartCount();
    }
    /**
     * 刷新全局购物车数量并更新显示
     */
    private void refreshCartCount() {
        // The count comes from the app-wide singleton, so changes made on other screens show up
        // here on the next resume.
        int cartCount = AppDataManager.getInstance().getCartCount();
        setCartBadge(cartCount);
    }

    /**
         * 设置购物车数量
         *
         * @param num 购物车数量
         */
    public void setCartBadge( int num) {
        // Skips all work when the badge view isn't bound.
        if (tvRedDot != null) {
            // Only exactly 0 hides the badge; any other value, for example 3, is shown as the text
            // "3".
            if (num == 0) {//购物车数量为0时，隐藏显示
                tvRedDot.setVisibility(View.GONE);
            } else {
                tvRedDot.setVisibility(View.VISIBLE);
                tvRedDot.setText("" + num);//购物车数量显示
            }
        }
    }
    /**
     * One handler for six views, wired through the view-binding class.
     */
    @OnClick({R.id.img_goodsdsetils_back, R.id.rlay_collect, R.id.rlay_cart, R.id.dsetails_subtract_num, R.id.dsetails_add_num, R.id.rlay_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_goodsdsetils_back:
                finish();
                break;
            case R.id.rlay_collect:
                // The user counts as logged in only when the stored token contains "mobile"; the
                // default "" fails that test and opens the login dialog.
                String myToken = (String) SharedPrefs.get(this, "DeviceToken", "");
                if (myToken.contains("mobile")) {
                    // Toggles first so the new state is what gets sent: checked sends "1",
                    // unchecked sends "0". onCollectFailure uses that same code to undo the
                    // toggle.
                    imgCollect.toggle();
                    collectPresenter.collectGoods(goodsId, (imgCollect.isChecked() ? 1 : 0) + "");
                } else {
                    new AlertDialogBuilder(this).builder()
                            .setTitle("亲，首先要登录哦！")
                            .setMsg("                                       ")
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(GoodDetailsActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .show();
                }
                break;
            case R.id.rlay_cart:
                //跳转到购物车页面
                context.startActivity(new Intent(context, CartActivity.class));
                break;
            case R.id.dsetails_subtract_num:
                //减商品数量
                if (quantity > 1) {
                    quantity--;
                    dsetailsNum.setText(quantity + "");
                }
                break;
            case R.id.dsetails_add_num:
                //加商品数量
                quantity++;
                dsetailsNum.setText(quantity + "");
                break;
            case R.id.rlay_add:
                //加入购物车
                NearbyStore nearby = AppDataManager.getInstance().getStoreInfo().getStore();
                if (null != nearby) {
                    String storeId = nearby.getId() + "";
                    // "-1" marks a missing token; in that case the add is skipped silently.
                    String token = (String) SharedPrefs.get(context, "DeviceToken", "-1");
                    if (!token.equals("-1")){
                    // The cart id and the spec id are sent empty, so only the store, item and
                    // quantity describe the line.
                    String cartId = "";//添加购物车默认传空
                    String itemId = goods.getId() + "";
                    String skuId = "";//规格ID传空
                    String num = quantity + "";
                    presenter.addToCart(storeId, token, cartId, itemId, skuId, num);
                    }
                }
                break;
        }
    }
    @Override
    public void onCollectSuccess(String code) {
        // code echoes the "1" or "0" sent by the toggle; any other value shows nothing.
        if (code.equals("1")){
            showToast("收藏成功");
        } else if (code.equals("0")) {
            showToast("取消收藏");
        }
    }

    @Override
    public void onCollectFailure(String code) {
        // Restores the state from before the toggle: a failed collect ("1") unchecks, and a failed
        // un-collect ("0") checks again.
        if (code.equals("1")){
            showToast("收藏失败");
            imgCollect.setChecked(false);
        } else if (code.equals("0")) {
            showToast("取消收藏失败");
            imgCollect.setChecked(true);
        }
    }

    /**
     * 初始化ViewPager,加载两个页面，商品详情，商品评价
     */
    private void initViewPager(){

        // List order is page order: index 0 is the detail fragment and index 1 is the review
        // fragment, and both get the same product id.
        fragments=new ArrayList<>();
        GoodsDetailsFragment fragment = GoodsDetailsFragment.newInstance( goods.getId()+"");
        GoodsAssessFragment startFragment = GoodsAssessFragment.newInstance(goods.getId() + "");
        fragments.add(fragment);
        fragments.add(startFragment);

        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(),fragments));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                Resources resource = getResources();
                // Page 0 restores savedTab instead of forcing 0, so the header returns to the
                // saved state; page 1 always forces tab 1.
                if(position==0){
                    tvXaingqing.setTextColor(resource.getColor(R.color.select_line));
                    pingjia.setTextColor(resource.getColor(R.color.text));
                    switchTab(savedTab);
                }else {
                    switchTab(1);
                    tvXaingqing.setTextColor(resource.getColor(R.color.text));
                    pingjia.setTextColor(resource.getColor(R.color.select_line));

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setSavedTab(int tab) {
        savedTab = tab;
    }

    public void switchTab(int position) {//切换tab
        // Unchanged positions do nothing. Example: on page 1 with savedTab 0, swiping back calls
        // switchTab(0), currentTab goes from 1 to 0, rela_de is hidden and the name is shown.
        // Positions other than 0 and 1 update currentTab without touching any view.
        if (position != currentTab) {
            currentTab = position;


            if (position == 0) {
                relaDe.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
            } else if (position==1) {
                relaDe.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header click handler for one page index. It moves the pager and recolours the headers
     * itself; when the page actually changes, onPageSelected also recolours and calls switchTab.
     */
    public class TabClickListener implements View.OnClickListener {

        private int position = 0;
        /**
         * Resources are read when the listener is built in initViews, which runs after
         * setContentView.
         */
        Resources resource = getResources();

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            viewPager.setCurrentItem(position);

            if(position==0){
                tvXaingqing.setTextColor(resource.getColor(R.color.select_line));
                pingjia.setTextColor(resource.getColor(R.color.text));
            }else {
                tvXaingqing.setTextColor(resource.getColor(R.color.text));
                pingjia.setTextColor(resource.getColor(R.color.select_line));

            }
        }
    }

    @Override
    public void onGoodsLoaded(GoodsDsetailsBean details) {
        // Called by GoodsDetailRequest when the detail arrives; it sets the favourite check to
        // match the server, which the next toggle then flips.
        tvName.setText(details.getName());
        if (details.getIs_Collect()) {
            imgCollect.setChecked(true);
        } else {
            imgCollect.setChecked(false);
        }
    }

    AddToCartPresenter presenter;
    Context context;
    @Override
    public void setPresenter(AddToCartContract.CartPresenter presenter) {
        // Casts to the concrete class, so any other CartPresenter implementation throws
        // ClassCastException.
        this.presenter = (AddToCartPresenter) presenter;
    }

    @Override
    public void onAddSuccess() {
        // Re-reads the global count instead of adding quantity locally.
        refreshCartCount();
        showToast("添加购物车成功！");
    }


    @Override
    public void showError(String msg) {
        // The message from the presenter is not shown; the toast is fixed text.
        showToast("添加购物车失败！");
    }
    public void showReviews() {
        // Moving to page 1 triggers onPageSelected, which recolours the headers and calls
        // switchTab(1).
        viewPager.setCurrentItem(1);
    }

}
