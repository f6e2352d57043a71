/*
 * Shows a shopping cart as one RecyclerView fed by a single MultiTypeItems list. The list holds an
 * optional address header, then a store title with its goods, then an invalid-goods title with its
 * goods, and the fragment keeps a pay bar and a delete bar in step with it. loadData empties the
 * list and asks the presenter for the cart. showCart, showItemUpdate and showItemUpdateResult are
 * the presenter's callbacks that rebuild, prune or patch that list. Every goods row carries
 * separate selection flags for pay mode and edit mode, and the editing field picks which flags
 * taps change and which bar is shown. After each change a PriceSummary or EditSummary is rebuilt
 * from the list before its bar is repainted, and a StoreChangedEvent triggers a full reload.
 */
package com.eltatro.cvs.module.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.fragment.net.BaseNetFragment;
import com.eltatro.cvs.common.widgets.NumberButton;
import com.eltatro.cvs.common.widgets.multistateview.MultiStateView;
import com.eltatro.cvs.data.bean.Cart;
import com.eltatro.cvs.data.bean.CartGoods;
import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.data.bean.ConfirmOrderInfo;
import com.eltatro.cvs.data.bean.MyAddress;
import com.eltatro.cvs.data.bean.NearbyLocation;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.module.address.myaddr.MyAddrListActivity;
import com.eltatro.cvs.module.details.GoodDetailsActivity;
import com.eltatro.cvs.module.home.HomeActivity;
import com.eltatro.cvs.module.login.LoginActivity;
import com.eltatro.cvs.module.pay.CreateBillActivity;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.zsygfddsd.spacestation.base.adapter.GeneralRecyclerViewHolder;
import com.zsygfddsd.spacestation.base.adapter.multirecycler.MultiRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlertDialogBuilder;
import unnamed.ApiResult;
import unnamed.AppDataManager;
import unnamed.ImageLoadUtils;
import unnamed.ImageUrlUtils;
import unnamed.ItemDelegate;
import unnamed.ItemDivider;
import unnamed.MultiStateViewBuilder;
import unnamed.MultiTypeItems;
import unnamed.PriceFormatter;
import unnamed.SharedPrefs;
import unnamed.StoreChangedEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：购物车的界面
 */
public class CartFragment extends BaseNetFragment<CartContract.Presenter> implements CartContract.View {


    //StateView
    private MultiStateView multiStateView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    //底部的购物车计价工具
    @BindView(R.id.bv_frame)
    FrameLayout bvFrame;
    /**
     * Pay bar. switchMode toggles it against bvToDelete, and refreshPayBar only paints it while it
     * is visible.
     */
    @BindView(R.id.bv_to_pay)
    ConstraintLayout bvToPay;
    @BindView(R.id.ctv_bv_pay_all)
    CheckedTextView ctvBvPayAll;
    @BindView(R.id.tv_money_sum)
    TextView tvMoneySum;
    @BindView(R.id.tv_to_pay)
    TextView tvToPay;
    /**
     * Delete bar, shown only in edit mode. refreshDeleteBar skips it while it is hidden.
     */
    @BindView(R.id.bv_to_delete)
    ConstraintLayout bvToDelete;
    @BindView(R.id.ctv_bv_delete_all)
    CheckedTextView ctvBvDeleteAll;
    @BindView(R.id.tv_to_delete)
    TextView tvToDelete;
    /*
    * 购物车的布局
    * */
    @BindView(R.id.cart_content_view)
    ConstraintLayout cartContentView;

    //列表布局
    private MultiRecyclerAdapter adapter;
    @BindView(R.id.recycler_cart)
    RecyclerView recyclerCart;

    /**
     * Backs the adapter, with each row stored under its layout id. The code pairs the i-th object
     * from getItems(layout) with the i-th position from getIndexes(layout) to find a row's adapter
     * position.
     */
    private MultiTypeItems itemList = new MultiTypeItems();

    private boolean editing = false;//表示当前是在结算还是删除状态

    /**
     * Reread from SharedPrefs on every loadData. onViewClicked treats a value containing "mobile"
     * as logged in.
     */
    private String deviceToken;
    private AppCompatActivity activity;
    Unbinder unbinder;

    /**
     * 0 while the pay bar is shown, 1 while the delete bar is shown. switchMode compares against
     * it to skip redundant visibility changes.
     */
    private int currentMode = 0;
    /**
     * Written in showCart with the adapter position of the invalid-goods title and read by the
     * divider callback for every row.
     */
    private int invalidIndex = -1;// -1表示没有失效商品
    /**
     * Rebuilt by updateEditSummary and read only by refreshDeleteBar. It is null until the first
     * recount.
     */
    private EditSummary editSummary;
    /**
     * Rebuilt by updateNormalSummary and read only by refreshPayBar. loadData builds it before the
     * first paint.
     */
    private PriceSummary priceSummary;

    /**
     * 获得实例
     */
    public static CartFragment newInstance() {
        Bundle args = new Bundle();
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. onHomePageRefreshed is the subscriber that
        // receives events meanwhile.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // unbinder is assigned only in onCreateView, so this relies on a view having been created.
        unbinder.unbind();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePageRefreshed(StoreChangedEvent event) {
        // Any StoreChangedEvent, delivered on the main thread, reruns loadData. That either shows
        // the no-store state or clears the list and requests the cart again.
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_shop_cart, container, false);

        // Must run before setupToolbar and initRecycler, because both use the bound views.
        unbinder = ButterKnife.bind(this, view);

        // Needed so that onCreateOptionsMenu is called and the edit action is added to the
        // toolbar.
        setHasOptionsMenu(true);

        setupToolbar();
        // The initializer fills the state view with the empty-cart text. Only inside HomeActivity
        // does that view get a button, which switches the host to tab 0; elsewhere the button is
        // hidden.
        multiStateView = new MultiStateViewBuilder(hostActivity)
                .attach(view, R.id.multi_state_view).setStates(10002, 10003, 10004, 10005)
                .setInitializer(new MultiStateViewBuilder.StateViewInitializer() {
                    @Override
                    public void init(View stateView) {
                        TextView tvTitle = (TextView) stateView.findViewById(R.id.tv_title);
                        Button btnHandle = (Button) stateView.findViewById(R.id.btn_handle);

                        tvTitle.setText("购物车空空如也，快去逛逛吧");
                        if (hostActivity instanceof HomeActivity) {
                            btnHandle.setVisibility(View.VISIBLE);
                            btnHandle.setText("去购物");
                            btnHandle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((HomeActivity) getActivity()).selectTab(0);
                                }
                            });
                        } else
                            btnHandle.setVisibility(View.GONE);
                    }
                }).build();

        initRecycler();
        return view;

    }

    @Override
    public void loadData() {
        super.loadData();
        deviceToken = (String) SharedPrefs.get(getActivity(), "DeviceToken", "");
        //当没有选定H商家时，应当显示StoreEmpty
        if (AppDataManager.getInstance().getNearby().getStore() == null) {
            // With no nearby store in AppDataManager the view switches to state 10005 and the cart
            // is not requested at all.
            multiStateView.setViewState(10005);
        } else {
            multiStateView.setViewState(10001);
            // showCart only appends rows, so the list must be emptied here first or rows from the
            // previous load would stay next to the new ones.
            itemList.clear();//清空列表
            adapter.notifyDataSetChanged();
            // Recounting the now empty list gives a zero total, so refreshPayBar gets a non-null
            // priceSummary. If the pay bar is visible, it shows "差¥20.00配送" disabled until the
            // cart arrives.
            updateNormalSummary(false);//重置
            refreshPayBar();//重置

            // The result comes back through showCart, or through the other view callbacks of
            // CartContract.
            presenter.loadCart();// 请求购物车内容
        }

    }

    @Override
    public void unloadData() {
        super.unloadData();
    }


    private void setupToolbar() {
        tvTitle.setText("购物车");
        activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Outside HomeActivity the toolbar gets a back arrow that finishes the host activity.
        // Inside it, the toolbar has no navigation.
        if (!(hostActivity instanceof HomeActivity)) {
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Edit toggling only works while the content state 10001 is shown. The title text
                // itself marks the mode, so these case strings must match the titles set here and
                // in onCreateOptionsMenu.
                if (menuItem.getItemId() == R.id.action_edit &&
                        multiStateView.getViewState() == 10001) {
                    switch (menuItem.getTitle().toString()) {
                        case "编辑":
                            // Entering edit mode: switchMode(1) swaps in the delete bar and
                            // recounts edit selections, and the host's bottom navigation is
                            // hidden.
                            editing = true;
                            menuItem.setTitle("完成");
                            switchMode(1);
                            setBottomBarVisibility(View.GONE);
                            break;
                        case "完成":
                            // Leaving edit mode clears every edit flag, including the store
                            // title's. It repaints the delete bar while it is still visible, then
                            // switchMode(0) shows the pay bar and recounts totals. Pay-mode flags
                            // keep their earlier values.
                            editing = false;
                            menuItem.setTitle("编辑");
                            setStoreEditChecked(false);
                            setAllEditableSelected(false);

                            resetEditSummary();
                            refreshDeleteBar();
                            switchMode(0);
                            setBottomBarVisibility(View.VISIBLE);
                            break;
                    }
                    // Every row reads editing while binding, so all rows must rebind to show the
                    // other mode's checkbox state and stepper enablement.
                    adapter.notifyDataSetChanged();//刷新店铺item

                }
                return false;

            }
        });
    }

    /*
    * 设置底部导航栏的显示隐藏
    * */
    private void setBottomBarVisibility(int visibility) {
        // Only HomeActivity exposes a bottom bar, so in any other host this does nothing.
        if (hostActivity instanceof HomeActivity) {
            ((HomeActivity) hostActivity).getBottomBar().setVisibility(visibility);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cart, menu);
        MenuItem menuItem = menu.findItem(R.id.action_edit);
        // The menu can be inflated again after the mode changed. The title is restored from
        // editing because the click listener decides by the title text.
        String title = editing ? "完成" : "编辑";
        menuItem.setTitle(title);
        super.onCreateOptionsMenu(menu, inflater);
    }

    //*******************购物车设置*******************

    /*
    * //购物车部分
    *
    * 这里需要注意的是，购物车页面包含有编辑的状态，这里数据包含的数据是全部的，
    * 底下的状态只是对数据的一种更加详细的拆分而已
    * ，当然真的切换到编辑状态上又会有不同.
    *
    * 由itemList完全控制
    * */
    private void initRecycler() {
        // init adpater
        adapter = new MultiRecyclerAdapter(hostActivity, itemList);

        // init recycler
        recyclerCart.setLayoutManager(new LinearLayoutManager(hostActivity));
        // Position 0 and the row at invalidIndex get a divider with all four flags false. Every
        // other row sets the fourth flag.
        recyclerCart.addItemDecoration(new Y_DividerItemDecoration(hostActivity) {
            @Override
            public ItemDivider getDivider(int position) {
                if (position == 0)//第一个为表头，不需要绘制分割线
                    return new ItemDivider(false, false, false, false, 1, 0xffe0e0e0);
                else {
                    //将无效的item的前一个取消绘制
                    if (invalidIndex != -1) {
                        if (position == invalidIndex) {
                            return new ItemDivider(false, false, false, false, 1, 0xffe0e0e0);
                        } else {
                            return new ItemDivider(false, false, false, true, 1, 0xffe0e0e0);
                        }
                    } else
                        return new ItemDivider(false, false, false, true, 1, 0xffe0e0e0);
                }
            }
        });
        recyclerCart.setAdapter(adapter);
        //设置各点击事件
        ctvBvPayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the pay-mode select-all, then copies the new state to the store title
                // and every normal goods row and recounts. The flag passed to updateNormalSummary
                // only survives when there are no goods.
                ctvBvPayAll.toggle();

                boolean allSelected = ctvBvPayAll.isChecked();
                setStoreNormalChecked(allSelected);
                setAllNormalSelected(allSelected);
                notifyAdapter();
                refreshList();
                updateNormalSummary(allSelected);
                refreshPayBar();
            }
        });
        ctvBvDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as the pay select-all, applied to the edit flags and the delete bar.
                ctvBvDeleteAll.toggle();
                boolean allSelected = ctvBvDeleteAll.isChecked();
                setStoreEditChecked(allSelected);
                setAllEditableSelected(allSelected);
                notifyAdapter();
                refreshList();
                updateEditSummary(allSelected);
                refreshDeleteBar();
            }
        });

    }

    @Override
    public void setPresenter(CartContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.tv_to_pay, R.id.tv_to_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_to_pay:
                // The address and login checks run before any ids are collected, so an incomplete
                // address stops checkout even with items selected.
                if (deviceToken.contains("mobile")) {//登录状态
                    //to pay，获取选中的商品
                    MyAddress address = AppDataManager.getInstance().getMyAddress();
                    // An address with an id of 0 or below counts as incomplete and blocks checkout
                    // with a toast.
                    if (address == null || address.getId() <= 0) {
                        showToast("请补全您的收货地址");
                        return;
                    }
                    // Ids are written with a leading comma that is cut off afterwards: selected
                    // ids 7 and 9 give ",7,9" and then "7,9". With nothing selected, an empty
                    // string is passed on.
                    StringBuilder sb = new StringBuilder("");
                    List<Object> selectedItem = itemList.getItems(R.layout.item_cart_list);
                    for (int i = 0; i < selectedItem.size(); i++) {
                        CartGoods item = (CartGoods) selectedItem.get(i);

                        if (item.isSelectedInNormal()) {
                            sb.append("," + item.getId());
                        }
                    }
                    String cartIds = sb.toString();
                    if (!TextUtils.isEmpty(cartIds) && cartIds.contains(","))
                        cartIds = cartIds.substring(1);//去除开头字符","

                    // getIdIsStable picks the confirmOrder overload. True sends only the address
                    // id as a string, false sends the whole address object, and null sends no
                    // request.
                    if (address.getIdIsStable() != null) {
                        if (address.getIdIsStable()) {
                            presenter.confirmOrder(cartIds, address.getId() + "");
                        } else
                            presenter.confirmOrder(cartIds, address);
                    }
                } else {
                    // When not logged in, a dialog offers the login screen. Cancel only closes it.
                    new AlertDialogBuilder(getActivity())
                            .create().setTitle("登录")
                            .setMessage("亲，首先要登录才能下单哦！")
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(loginIntent);
                                }
                            }).show();
                }
                break;
            case R.id.tv_to_delete:
                //to delete，获取选中的商品
                StringBuilder sb = new StringBuilder();
                List<Object> selectedItem = itemList.getItems(R.layout.item_cart_list);
                for (int i = 0; i < selectedItem.size(); i++) {
                    CartGoods item = (CartGoods) selectedItem.get(i);
                    if (item.isSelectedInEditable()) {
                        if (sb.toString().equals("")) {
                            sb.append("" + item.getId());
                        } else {
                            sb.append("," + item.getId());
                        }
                    }
                }

                presenter.deleteItems(0, sb.toString());//commodityType=0表示正常商品，1表示无效商品
                break;
        }
    }

    /*
    * 根据编辑状态来决定各个操作
    * */
    private void switchMode(int mode) {
        // Bar visibility changes only when mode differs from currentMode. The recount below runs
        // on every call and follows editing, not mode, so callers set editing before calling.
        if (currentMode != mode) {
            if (mode == 0) {//当为0时，表示当前是在普通的小计状态
                bvToPay.setVisibility(View.VISIBLE);
                bvToDelete.setVisibility(View.GONE);

            } else if (mode == 1) {//1表示当前是在编辑状态

                bvToPay.setVisibility(View.GONE);
                bvToDelete.setVisibility(View.VISIBLE);
            }
            currentMode = mode;
        }
        if (editing) {
            resetEditSummary();
            refreshDeleteBar();
        } else {
            // selectAllNormal only recounts the pay summary. It never changes any row's selection
            // flag.
            selectAllNormal();
            refreshPayBar();
        }
    }

    @Override
    public void showCart(final ApiResult<Cart> result) {
        // Both the normal and the invalid list being empty shows state 10002 and hides both bottom
        // bars.
        if (result.getData().getList().size() == 0 && result.getData().getInvalid().size() == 0) {
            multiStateView.setViewState(10002);
            bvFrame.setVisibility(View.GONE);
        } else {
            multiStateView.setViewState(10001);
            bvFrame.setVisibility(View.VISIBLE);
            final MyAddress address = AppDataManager.getInstance().getMyAddress();
            final NearbyLocation location = AppDataManager.getInstance().getNearby().getLocation();
            // An address header is added when either a saved address or a located position exists.
            // With only a location, it shows the location text and a prompt instead of a name.
            // With neither, no header is added and the store title becomes position 0.
            if (address != null || location != null) {
                if (address == null) {
                    itemList.add(R.layout.item_cart_addr_header, "")
                            .setDelegate(R.layout.item_cart_addr_header, new ItemDelegate() {
                                @Override
                                public void convert(GeneralRecyclerViewHolder holder, Object s, int position) {
                                    holder.setText(R.id.tv_address, location.getFormatted_address());
                                    TextView tvName = (TextView) holder.getView(R.id.tv_name);
                                    TextView tvPhone = (TextView) holder.getView(R.id.tv_phone);

                                    tvName.setTextColor(0xffe4007f);
                                    tvName.setText("！请您补全收货地址");
                                    tvPhone.setText("");

                                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Both header variants open the address list on tap.
                                            startActivity(new Intent(hostActivity, MyAddrListActivity.class));
                                        }
                                    });
                                }
                            });
                } else {
                    itemList.add(R.layout.item_cart_addr_header, "")
                            .setDelegate(R.layout.item_cart_addr_header, new ItemDelegate() {
                                @Override
                                public void convert(GeneralRecyclerViewHolder holder, Object s, int position) {

                                    holder.setText(R.id.tv_address, address.getAddress());
                                    TextView tvName = (TextView) holder.getView(R.id.tv_name);

                                    tvName.setTextColor(0xff333333);
                                    tvName.setText(address.getName());
                                    holder.setText(R.id.tv_phone, address.getMobile());
                                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(hostActivity, MyAddrListActivity.class));
                                        }
                                    });
                                }
                            });

                }
            }
            if (result.getData().getList().size() > 0) {
                NearbyStore store = AppDataManager.getInstance().getNearby().getStore();
                String storeName = "";
                // Without a nearby store the title is shown with an empty name.
                if (store != null) {
                    storeName = store.getName();
                }
                // Exactly one StoreHeader is added per response. setStoreNormalChecked and
                // setStoreEditChecked only touch the first title, which matches this.
                itemList
                        .add(R.layout.item_cart_list_title, new StoreHeader(storeName, false, false))
                        .setDelegate(R.layout.item_cart_list_title, new ItemDelegate() {
                            @Override
                            public void convert(GeneralRecyclerViewHolder holder, final Object t, int position) {
                                final StoreHeader storeHeader = (StoreHeader) t;
                                holder.setText(R.id.tv_store_name, storeHeader.getName());
                                final CheckedTextView ctvAllSelect = (CheckedTextView) holder.getView(R.id.ctv_all_select);

                                // A recycled view may still hold the other mode's state, so the
                                // checkbox is set from the current mode's flag on every bind.
                                if (editing) {
                                    ctvAllSelect.setChecked(storeHeader.isEditSelected());
                                } else
                                    ctvAllSelect.setChecked(storeHeader.isNormalSelected());

                                ctvAllSelect.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // 设置状态
                                        ctvAllSelect.toggle();
                                        // A tap on the store title sets or clears every goods row
                                        // in the current mode, then recounts and repaints that
                                        // mode's bar.
                                        if (editing) {
                                            storeHeader.setEditSelected(ctvAllSelect.isChecked());
                                            setAllEditableSelected(ctvAllSelect.isChecked());

                                            resetEditSummary();
                                            refreshDeleteBar();
                                        } else {
                                            storeHeader.setNormalSelected(ctvAllSelect.isChecked());
                                            setAllNormalSelected(ctvAllSelect.isChecked());

                                            //设置当个商品状态刷新底部汇总
                                            selectAllNormal();
                                            refreshPayBar();

                                        }
                                        refreshList();
                                    }
                                });
                            }
                        })
                        .addAll(R.layout.item_cart_list, result.getData().getList())
                        .setDelegate(R.layout.item_cart_list, new ItemDelegate() {
                            @Override
                            public void convert(GeneralRecyclerViewHolder holder, Object t, int position) {
                                ImageView imgGoods = (ImageView) holder.getView(R.id.img_goods);//goods图
                                TextView tvGoodsName = (TextView) holder.getView(R.id.tv_goods_name);//goods名字
                                TextView tvVipPrice = (TextView) holder.getView(R.id.tv_vip_price);
                                TextView tvPrice = (TextView) holder.getView(R.id.tv_price);//goods价格
                                NumberButton numBtn = (NumberButton) holder.getView(R.id.numBtn);
                                LinearLayout llayCtv = (LinearLayout) holder.getView(R.id.llay_ctv);
                                final CheckedTextView ctvGoodsItem = (CheckedTextView) holder.getView(R.id.ctv_goods_item);

                                final CartGoods goods = (CartGoods) t;
                                ImageLoadUtils.load(imgGoods, ImageUrlUtils.getFullUrl(goods.getGoods_thumbnail()));
                                tvGoodsName.setText(goods.getGoods_name());
                                // Only a member_pay_status of "1" gets the first text color. Any
                                // other value gets the second.
                                if (goods.getPrice().getMember_pay_status().equals("1"))
                                    tvVipPrice.setTextColor(0xffe4007f);
                                else
                                    tvVipPrice.setTextColor(0xff666666);
                                // A year-card price that is not an integer string blanks the label
                                // instead of throwing.
                                try {
                                    tvVipPrice.setText("年卡会员价:¥" + PriceFormatter.format(Integer.valueOf(goods.getPrice().getMember_year_card_price())));
                                } catch (NumberFormatException e) {
                                    tvVipPrice.setText("");
                                }
                                tvPrice.setText("售价:¥" + PriceFormatter.format(Integer.valueOf(goods.getPrice().getNow())));
                                try {
                                    // A quantity that is not an integer string shows as 1 on the
                                    // stepper.
                                    numBtn.setNumber(Integer.valueOf(goods.getQuantity()));
                                } catch (NumberFormatException e) {
                                    numBtn.setNumber(1);
                                }
                                // In edit mode the stepper is disabled, so only selection can
                                // change. In pay mode it must be re-enabled because views are
                                // reused.
                                if (editing) {
                                    numBtn.setEnabled(false);
                                    ctvGoodsItem.setChecked(goods.isSelectedInEditable());
                                } else {
                                    numBtn.setEnabled(true);//必须重新设置状态，因为复用了
                                    ctvGoodsItem.setChecked(goods.isSelectedInNormal());
                                }

                                numBtn.setOnNumChangedListener(new NumberButton.OnNumChangedListener() {
                                    @Override
                                    public void onNumChanged(int oldNumber, int newNumber) {
                                        // An unchanged value of 1 gives a toast and sends no
                                        // request. Other changes send the old number and the
                                        // operation, and the cart row is not changed here: the new
                                        // quantity arrives later through showItemUpdateResult.
                                        if (newNumber == oldNumber && newNumber == 1) {
                                            showToast("不能再减了");
                                        } else if ((newNumber - oldNumber) > 0) {
                                            presenter.updateQuantity(goods.getId() + "", oldNumber, CartContract.Operation.ADD);
                                        } else if ((newNumber - oldNumber) < 0) {
                                            presenter.updateQuantity(goods.getId() + "", oldNumber, CartContract.Operation.Sub);
                                        }
                                    }
                                });
                                llayCtv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // After toggling one row, the title flag is re-derived
                                        // from all rows. Unchecking any row clears the store
                                        // checkbox, and checking the last unchecked one sets it.
                                        ctvGoodsItem.toggle();

                                        if (editing) {
                                            goods.setSelectedInEditable(ctvGoodsItem.isChecked());

                                            // 检测是否选中所有的item
                                            boolean subChecked = isAllEditableSelected();
                                            setStoreEditChecked(subChecked);

                                            resetEditSummary();
                                            refreshDeleteBar();
                                        } else {
                                            goods.setSelectedInNormal(ctvGoodsItem.isChecked());
                                            // 检测是否选中所有的item
                                            boolean subChecked = isAllNormalSelected();
                                            setStoreNormalChecked(subChecked);

                                            selectAllNormal();
                                            refreshPayBar();
                                        }
                                        notifyAdapter();
                                    }
                                });
                                // Opening details passes a CategoyGoodsBean holding only the id
                                // parsed from store_goods_spec_id.
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(hostActivity, GoodDetailsActivity.class);
                                        CategoyGoodsBean bean = new CategoyGoodsBean();
                                        bean.setId(Integer.valueOf(goods.getStore_goods_spec_id()));
                                        intent.putExtra("goodsInfo", bean);
                                        hostActivity.startActivity(intent);
                                    }
                                });

                            }
                        });
            }

            if (result.getData().getInvalid().size() > 0) {
                itemList//无效的商品添加
                        .add(R.layout.item_cart_invalid_title, "")
                        .setDelegate(R.layout.item_cart_invalid_title, new ItemDelegate() {
                            @Override
                            public void convert(GeneralRecyclerViewHolder holder, Object t, int position) {
                                TextView tvInvalidClear = (TextView) holder.getView(R.id.tv_invalid_clear);

                                tvInvalidClear.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The ids come from the rows currently in itemList (goods
                                        // cleared one by one are gone). get(0) relies on this
                                        // header existing only while an invalid row is left.
                                        List<Object> goodsList = itemList.getItems(R.layout.item_cart_invalid_list);
                                        StringBuilder sb = new StringBuilder("" + ((CartGoods) goodsList.get(0)).getId());
                                        for (int i = 1; i < goodsList.size(); i++) {
                                            sb.append("," + ((CartGoods) goodsList.get(i)).getId());
                                        }
                                        // One request carries every invalid id still in the list,
                                        // with commodityType 1.
                                        presenter.deleteItems(1, sb.toString());
                                    }
                                });
                            }
                        })
                        .addAll(R.layout.item_cart_invalid_list, result.getData().getInvalid())
                        .setDelegate(R.layout.item_cart_invalid_list, new ItemDelegate() {
                            @Override
                            public void convert(GeneralRecyclerViewHolder holder, Object t, int position) {
                                ImageView imgGoods = (ImageView) holder.getView(R.id.img_goods);
                                TextView tvGoodsName = (TextView) holder.getView(R.id.tv_goods_name);
                                TextView tvVipPrice = (TextView) holder.getView(R.id.tv_vip_price);
                                TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
                                NumberButton numBtn = (NumberButton) holder.getView(R.id.numBtn);
                                CheckedTextView ctvClear = (CheckedTextView) holder.getView(R.id.ctvClear);

                                // Invalid rows never carry a selection flag and their stepper is
                                // always disabled. Their only actions are removing this row
                                // through ctvClear and a toast on tap.
                                final CartGoods goods = (CartGoods) t;
                                ImageLoadUtils.load(imgGoods, ImageUrlUtils.getFullUrl(goods.getGoods_thumbnail()));
                                tvGoodsName.setText(goods.getGoods_name());
                                if (TextUtils.isEmpty(goods.getPrice().getMember_year_card_price())) {

                                }
                                try {
                                    tvVipPrice.setText("年卡会员价:¥" + PriceFormatter.format(Integer.valueOf(goods.getPrice().getMember_year_card_price())));
                                } catch (NumberFormatException e) {
                                    tvVipPrice.setText("");
                                }
                                tvPrice.setText("售价:¥" + PriceFormatter.format(Integer.valueOf(goods.getPrice().getNow())));
                                try {
                                    numBtn.setNumber(Integer.valueOf(goods.getQuantity()));
                                } catch (NumberFormatException e) {
                                    numBtn.setNumber(1);
                                }
                                numBtn.setEnabled(false);
                                ctvClear.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        presenter.deleteItems(1, goods.getId() + "");
                                    }
                                });

                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showToast("商品被抢光了！");
                                    }
                                });
                            }
                        });

            }

            // Only the first invalid title is recorded. When the response has none, invalidIndex
            // is left as it was.
            List<Integer> titleIndexs = itemList.getIndexes(R.layout.item_cart_invalid_title);
            if (titleIndexs.size() > 0) {
                invalidIndex = titleIndexs.get(0);
            }
            adapter.notifyDataSetChanged();

            // After a fresh load, the store title checkbox is re-derived from the goods flags.
            // Then the active mode's summary is recounted and painted.
            if (editing) {
                //检测全选
                setStoreEditChecked(isAllEditableSelected());
                notifyAdapter();

                resetEditSummary();
                refreshDeleteBar();
            } else {
                setStoreNormalChecked(isAllNormalSelected());
                notifyAdapter();

                selectAllNormal();
                refreshPayBar();
            }
        }
    }

    @Override
    public void showItemUpdate(int commodityType, String cartIds) {
        // cartIds may hold one id or a comma list: "12,15" gives ["12","15"], "12" gives ["12"].
        // Arrays.asList returns a fixed-size list, which is enough here since it is only queried
        // with contains.
        List<String> idList = new ArrayList<>();
        if (cartIds.contains(","))
            idList = Arrays.asList(cartIds.split(","));
        else
            idList.add(cartIds);
        if (commodityType == 0) {//正常商品目录的移除
            List<Object> goodsList = itemList.getItems(R.layout.item_cart_list);
            List<Integer> goodsIndexs = itemList.getIndexes(R.layout.item_cart_list);

            // Walks backwards so that each removal leaves the positions still to be used in
            // goodsIndexs valid. Those positions were all taken before the first removal.
            for (int x = goodsList.size() - 1; x >= 0; x--) {
                CartGoods item = (CartGoods) goodsList.get(x);
                if (idList.contains("" + item.getId())) {
                    itemList.remove(goodsIndexs.get(x));
                }
            }
            adapter.notifyDataSetChanged();

            //如果正常商品目录是空的，则删去商品目录头的显示
            if (itemList.getItems(R.layout.item_cart_list).size() == 0) {

                List<Integer> titleIndexs = itemList.getIndexes(R.layout.item_cart_list_title);

                if (titleIndexs.size() == 0) {
                    return;// 如果没有商品目录头则直接返回
                }
                itemList.remove(titleIndexs.get(0));
            }
            adapter.notifyDataSetChanged();

        } else if (commodityType == 1) {//无效商品目录的移除
            List<Object> goodsList = itemList.getItems(R.layout.item_cart_invalid_list);
            List<Integer> goodsIndexs = itemList.getIndexes(R.layout.item_cart_invalid_list);

            // Same backward removal as for normal goods, applied to the invalid rows.
            for (int x = goodsList.size() - 1; x >= 0; x--) {
                CartGoods item = (CartGoods) goodsList.get(x);
                if (idList.contains("" + item.getId())) {
                    itemList.remove(goodsIndexs.get(x));
                }
            }
            adapter.notifyDataSetChanged();

            //如果无效商品目录是空的，则删去商品目录头的显示
            if (itemList.getItems(R.layout.item_cart_invalid_list).size() == 0) {
                List<Integer> titleIndexs = itemList.getIndexes(R.layout.item_cart_invalid_title);
                if (titleIndexs.size() == 0) {
                    return;// 如果没有商品目录头则直接返回
                }
                itemList.remove(titleIndexs.get(0));
            }
            adapter.notifyDataSetChanged();

        }


        //交互部分
        if (editing) {
            resetEditSummary();
            refreshDeleteBar();
        } else {
            selectAllNormal();
            refreshPayBar();
        }

        //  检测购物车是否已经空了，空了则显示empty
        if (itemList.getItems(R.layout.item_cart_list).size() == 0 &&
                itemList.getItems(R.layout.item_cart_invalid_list).size() == 0) {
            multiStateView.setViewState(10002);
            bvFrame.setVisibility(View.GONE);

            //重置编辑按钮到编辑可见
            updateEditVisibility();
            editing = false;
            // The title must return to "编辑" because the toolbar listener chooses its branch by the
            // title text.
            toolbar.getMenu().findItem(R.id.action_edit).setTitle("编辑");
            setStoreEditChecked(false);
            setAllEditableSelected(false);

            resetEditSummary();
            refreshDeleteBar();
            switchMode(0);

            setBottomBarVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();

        } else {
            //利用更新编辑按钮可见隐藏
            multiStateView.setViewState(10001);//需要设置否则不会显示
            bvFrame.setVisibility(View.VISIBLE);
            updateEditVisibility();
        }

    }

    /*
    * 改变编辑菜单的显示与隐藏
    * */
    private void updateEditVisibility() {
        //利用更新编辑按钮可见隐藏
        if (multiStateView.getViewState() == 10001) {
            toolbar.getMenu().findItem(R.id.action_edit).setVisible(true);
        } else {
            toolbar.getMenu().findItem(R.id.action_edit).setVisible(false);
        }
    }

    @Override
    public void showItemUpdateResult(int commodityType, String cartId, int number) {
        // Only normal goods quantities are patched; other commodity types are ignored. The
        // quantity is stored back as a string, which binding and updateNormalSummary parse again.
        if (commodityType == 0) {
            List<Object> goodsList = itemList.getItems(R.layout.item_cart_list);
            List<Integer> indexs = itemList.getIndexes(R.layout.item_cart_list);
            for (int i = 0; i < goodsList.size(); i++) {
                if (cartId.equals("" + ((CartGoods) goodsList.get(i)).getId())) {
                    ((CartGoods) itemList.get(indexs.get(i))).setQuantity(number + "");
                }
            }
            adapter.notifyDataSetChanged();
            // In edit mode the delete bar counts selections only, so a new quantity does not
            // affect it.
            if (!editing) {
                selectAllNormal();
                refreshPayBar();
            }
        }
    }

    @Override
    public void showCartCount(int cartCount) {
        //更新全局数据与角标
        AppDataManager.getInstance().setCartCount(cartCount);
        if (hostActivity instanceof HomeActivity) {
            ((HomeActivity) hostActivity).setCartBadge(cartCount);
        }
    }

    @Override
    public void showConfirmOrder(ConfirmOrderInfo confirmOrder) {
        Intent intent = new Intent(hostActivity, CreateBillActivity.class);
        // The confirmed order goes to CreateBillActivity under its TAG_ORDER_DETAIL extra.
        intent.putExtra(CreateBillActivity.TAG_ORDER_DETAIL, confirmOrder);
        startActivity(intent);
    }

    private void selectAllNormal() {
        // Passing true only matters for an empty list, where it reports all selected. Otherwise
        // the flag comes from comparing counts.
        updateNormalSummary(true);
    }

    /**
     * Sums quantity times getNow over the pay-selected rows as integers. Example: "350" times "3"
     * plus "200" times "1" gives 1250, formatted by PriceFormatter. With two of three rows
     * selected, allSelected becomes false and count is 2.
     */
    private void updateNormalSummary(Boolean allSelected) {

        List<CartGoods> subList = new ArrayList<>();

        List<Object> goodsList = itemList.getItems(R.layout.item_cart_list);
        int total = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            CartGoods goods = (CartGoods) goodsList.get(i);
            if (goods.isSelectedInNormal()) {//当该item为选中状态时，加入统计
                subList.add(goods);

                Integer price = Integer.valueOf(goods.getPrice().getNow());//当前的价格
                total += Integer.valueOf(goods.getQuantity()) * price;
            }
        }
        // Starts from the caller's flag and a zero count. The flag is replaced by the real
        // comparison whenever goods exist.
        priceSummary = new PriceSummary(allSelected, 0, "0.0");
        if (goodsList.size() != 0) {//列表不为空时，按是否全部选中设置全选状态
            priceSummary.setAllSelected(subList.size() == goodsList.size());
        }
        priceSummary.setCount(subList.size());
        priceSummary.setTotal(PriceFormatter.format(total));
    }

    /*
    * 刷新购物车状态栏的外观
    * */
    private void refreshPayBar() {
        // Does nothing while the pay bar is hidden. That is why switchMode must change visibility
        // before it refreshes.
        if (bvToPay.getVisibility() == View.VISIBLE) {
            ctvBvPayAll.setChecked(priceSummary.isAllSelected());
            tvMoneySum.setText(priceSummary.getTotal());
            // A count of 0 shows as nothing and any other as "(n)", so three selected rows give
            // "结算(3)" once the total reaches 20.
            String count = "" + priceSummary.getCount();
            if (!TextUtils.isEmpty(count) && !count.equals("0"))
                count = "(" + priceSummary.getCount() + ")";
            else
                count = "";
            // The pay button stays disabled below a total of 20 and shows the amount still
            // missing. For example, a total of 12.5 gives "差¥7.50配送". From 20 upward it shows "结算"
            // with the selected count.
            Double total = Double.valueOf(priceSummary.getTotal());
            if (total < 20) {
                tvToPay.setEnabled(false);
                tvToPay.setText("差¥" + PriceFormatter.format((int) Math.round((20.00 - total) * 100)) + "配送");
            } else {
                tvToPay.setEnabled(true);
                tvToPay.setText("结算" + count);
            }

        }
    }

    /*
    * 重新统计编辑状态下的选中情况
    * */
    private void resetEditSummary() {
        updateEditSummary(false);
    }

    private void updateEditSummary(Boolean allSelect) {
        // Same counting as the pay summary but without prices, using the edit flags.
        List<CartGoods> subList = new ArrayList<>();

        List<Object> goodsList = itemList.getItems(R.layout.item_cart_list);
        for (int i = 0; i < goodsList.size(); i++) {
            CartGoods goods = (CartGoods) goodsList.get(i);
            if (goods.isSelectedInEditable()) {//当该item为选中状态时，加入统计
                subList.add(goods);
            }
        }
        // The caller's flag only survives when there are no goods. resetEditSummary passes false,
        // so an empty list reports none selected.
        editSummary = new EditSummary(allSelect, 0);
        if (goodsList.size() != 0) {//列表不为空时，按是否全部选中设置全选状态
            editSummary.setAllSelected(subList.size() == goodsList.size());
        }
        editSummary.setCount(subList.size());
    }

    /*
    * 刷新购物车删除状态栏的外观
    * */
    private void refreshDeleteBar() {
        if (bvToDelete.getVisibility() == View.VISIBLE) {
            // Shows "删除(2)" with two rows selected and plain "删除" with none.
            ctvBvDeleteAll.setChecked(editSummary.isAllSelected());
            String count = "" + editSummary.getCount();
            if (!TextUtils.isEmpty(count) && !count.equals("0"))
                count = "(" + editSummary.getCount() + ")";
            else
                count = "";
            tvToDelete.setText("删除" + count);
        }
    }


    /******************* items *******************/
    // 店铺表头
    class StoreHeader {
        private String name;
        /**
         * Pay-mode and edit-mode states are kept apart, so entering and leaving edit mode leaves
         * the pay-mode header state as it was.
         */
        private boolean normalSelected;
        private boolean editSelected;

        public StoreHeader(String name, boolean normalSelected, boolean editSelected) {
            this.name = name;
            this.normalSelected = normalSelected;
            this.editSelected = editSelected;
        }

        public String getName() {
            return name;
        }

        public boolean isNormalSelected() {
            return normalSelected;
        }

        public void setNormalSelected(boolean selected) {
            this.normalSelected = selected;
        }

        public boolean isEditSelected() {
            return editSelected;
        }

        public void setEditSelected(boolean selected) {
            this.editSelected = selected;
        }
    }

    // 价格统计
    class PriceSummary {
        public boolean allSelected;
        public int count;
        /**
         * Holds the formatted string, not the integer sum. refreshPayBar parses it with
         * Double.valueOf, so the formatter's output must stay a plain number.
         */
        public String total;

        public PriceSummary(boolean allSelected, int count, String total) {
            this.allSelected = allSelected;
            this.count = count;
            this.total = total;
        }

        public boolean isAllSelected() {
            return allSelected;
        }

        public void setAllSelected(boolean allSelected) {
            this.allSelected = allSelected;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    // 编辑数量统计
    class EditSummary {
        /**
         * Tracks only a count and an all-selected flag, since edit mode shows no price.
         */
        public boolean allSelected = false;
        public int count;

        public EditSummary(boolean allSelected, int count) {
            this.allSelected = allSelected;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isAllSelected() {
            return allSelected;
        }

        public void setAllSelected(boolean allSelected) {
            this.allSelected = allSelected;
        }
    }

    private void setStoreNormalChecked(boolean selected) {
        // Returns without effect when there is no store title, which is the case once no normal
        // goods remain.
        List<Integer> headerIndexs = itemList.getIndexes(R.layout.item_cart_list_title);
        if (headerIndexs.size() == 0) {
            return;
        }
        int headerIndex = headerIndexs.get(0);
        StoreHeader header = (StoreHeader) itemList.get(headerIndex);
        header.setNormalSelected(selected);
    }

    private void setStoreEditChecked(boolean selected) {
        // Same lookup as setStoreNormalChecked, setting the edit-mode flag instead.
        List<Integer> headerIndexs = itemList.getIndexes(R.layout.item_cart_list_title);
        if (headerIndexs.size() == 0) {
            return;
        }
        int headerIndex = headerIndexs.get(0);
        StoreHeader header = (StoreHeader) itemList.get(headerIndex);
        header.setEditSelected(selected);
    }

    /**
     * Same effect as refreshList. Both rebind every row.
     */
    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }


    private void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 是否全部的选项都被选中
     */
    private boolean isAllNormalSelected() {
        // Returns true for an empty list. Callers then try to check a store title, which has
        // already been removed along with the last goods row.
        List<Object> goods = itemList.getItems(R.layout.item_cart_list);
        for (int i = 0; i < goods.size(); i++) {
            if (!((CartGoods) goods.get(i)).isSelectedInNormal())
                return false;
        }
        return true;
    }

    private boolean isAllEditableSelected() {
        // Same rule as isAllNormalSelected, checking the edit flags.
        List<Object> goods = itemList.getItems(R.layout.item_cart_list);
        for (int i = 0; i < goods.size(); i++) {
            if (!((CartGoods) goods.get(i)).isSelectedInEditable())
                return false;
        }
        return true;
    }

    /*
      * 设置店铺下的所有商品的选择状态
      * */
    private void setAllNormalSelected(boolean selected) {
        // Only rows under the normal goods layout are touched. Invalid rows use another layout and
        // never carry selection.
        List<Object> goods = itemList.getItems(R.layout.item_cart_list);
        for (int i = 0; i < goods.size(); i++) {
            ((CartGoods) goods.get(i)).setSelectedInNormal(selected);
        }
    }

    private void setAllEditableSelected(boolean selected) {
        // Same as setAllNormalSelected, writing the edit flag instead.
        List<Object> goods = itemList.getItems(R.layout.item_cart_list);
        for (int i = 0; i < goods.size(); i++) {
            ((CartGoods) goods.get(i)).setSelectedInEditable(selected);
        }
    }
}
