/*
 * Shows the user's orders for one status tab, page by page, in a pull-to-refresh list. Choosing a
 * tab sets selectedTab and schedules a refresh. The refresh resets pageNum to 1 and asks
 * OrderListPresenter for that status. The presenter answers through showOrders, which replaces the
 * list for page 1 and appends for later pages. Load-more raises pageNum until it equals
 * totalPages. Each row shows a pay countdown for unpaid orders, measured against the server time,
 * and up to four action buttons. The buttons are driven by the order's operates list and call the
 * action or sign presenters or open other screens. Presenter callbacks and EventBus events then
 * reload the list.
 */
package com.eltatro.cvs.module.mine.order;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.common.widgets.CountDownTimerView;
import com.eltatro.cvs.data.bean.OrderBean;
import com.eltatro.cvs.module.evaluate.EvaluateActivity;
import com.eltatro.cvs.module.pay.RePayActivity;
import com.liaoinstan.springview.widget.SpringView;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlertDialogBuilder;
import unnamed.SpringFooter;
import unnamed.SpringHeader;
import unnamed.TabIndicator;
import unnamed.ColorScrollBar;
import unnamed.TextTransitionListener;
import unnamed.GoodsUpdateEvent;
import unnamed.RefundSuccessEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SharedPrefs;
import unnamed.OrderActionListener;
import unnamed.OrderSignListener;
import unnamed.OrderListView;
import unnamed.OrderActionPresenter;
import unnamed.OrderSignPresenter;
import unnamed.OrderListPresenter;
import unnamed.CommonAdapter;
import unnamed.OrderTabAdapter;
import unnamed.ViewHolder;
import unnamed.PriceFormatter;
import unnamed.ImageUrlUtils;
import com.bumptech.glide.Glide;

//我的订单
public class OrderListActivity extends BaseNetActivity
        implements OrderActionListener, OrderSignListener, OrderListView {

    /**
     * Holds the six tab titles built in setupTabs.
     */
    private OrderTabAdapter tabAdapter;

    /**
     * Status code sent to loadOrders, not the tab position. Positions 0 to 4 map to the same
     * codes, and position 5 maps to 6. The first value comes from the "selectId" intent extra.
     */
    private int selectedTab = 0;

    //避免tablayout重复 点击
    private int lastSelectedTab = -1;
    @BindView(R.id.singleTab_scrollIndicatorView)
    ScrollIndicatorView scrollIndicatorView;
    @BindView(R.id.refreshView)
    SpringView mSpringView;
    @BindView(R.id.lv_order)
    ListView listView;
    private OrderAdapter orderAdapter;
    /**
     * Empty-state view. showOrders shows it when the whole list is empty, and each
     * startAutoRefresh hides it before the reload.
     */
    @BindView(R.id.rela_order_nogoods)
    RelativeLayout rela_order_nogoods;
    @BindView(R.id.ll_my_order_list)
    LinearLayout ll_my_order_list;
    // 1 2 3 4 5 ...
    private int pageNum = 1;
    /**
     * Page count from the last showOrders. onLoadmore stops when pageNum equals it.
     */
    private int totalPages;
    /**
     * Reference "now" for the pay countdowns, taken from the server response rather than the
     * device clock. convert reads it, so it must be set before the adapter is notified.
     */
    private Date serverTime;

    /**
     * Created in a field initializer with this activity and attached again in onCreate, before the
     * first load is scheduled.
     */
    private OrderListPresenter orderListPresenter = new OrderListPresenter(this);

    private OrderActionPresenter orderActionPresenter = new OrderActionPresenter(this);

    private OrderSignPresenter receiptPresenter = new OrderSignPresenter(this);

    /**
     * The same list instance is passed to the adapter. Mutating it and then calling
     * notifyDataSetChanged updates the rows, and item clicks index into it by position.
     */
    private List<OrderBean> orderList = new ArrayList<>();

    private Map<TextView, Object> pendingCountdownViews = new HashMap<>();

    private SparseArray<CountDownTimer> countdownTimers = new SparseArray<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Views must be bound before initView uses scrollIndicatorView, mSpringView and listView.
        ButterKnife.bind(this);
        // Paired with the EventBus.getDefault().unregister call in onDestroy.
        EventBus.getDefault().register(OrderListActivity.this);
        Intent intent = getIntent();
        // The caller must pass "selectId" as a numeric string. Integer.valueOf throws
        // NumberFormatException for null or non-numeric text.
        selectedTab = Integer.valueOf(intent.getStringExtra("selectId"));
        // All three presenters are attached before initView, because initView schedules the first
        // load.
        orderListPresenter.attachView(this);
        orderActionPresenter.attachView(this);
        receiptPresenter.attachView(this);
        initView();
    }

    @Override
    public void finishRefresh() {
        super.finishRefresh();
        // Stops the header or footer animation only when one is running.
        if (mSpringView.isRefreshingOrLoading()) {
            mSpringView.onFinishFreshAndLoad();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick({R.id.btn_order_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_order_back:
                finish();
                break;
        }
    }

    /**
     * Tabs are set up first, then the spring view. startAutoRefresh only posts a delayed call, so
     * the adapter created below already exists when the first showOrders needs it.
     */
    private void initView() {
        setupTabs(scrollIndicatorView);

        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new SpringHeader(this));
        mSpringView.setFooter(new SpringFooter(this));
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes showOrders clear the list instead of appending.
                pageNum = 1;
                orderListPresenter.loadOrders(selectedTab, pageNum);

            }

            @Override
            public void onLoadmore() {
                // Example: with totalPages 3, pageNum 3 shows the toast and ends the footer
                // animation, while pageNum 2 becomes 3 and loads that page.
                if (totalPages == pageNum) {
                    showToast("没有数据了！");
                    mSpringView.onFinishFreshAndLoad();
                } else {
                    // pageNum is raised before the response arrives, and any value other than 1
                    // makes showOrders append.
                    pageNum++;
                    orderListPresenter.loadOrders(selectedTab, pageNum);
                }
            }
        });

        startAutoRefresh();

        orderAdapter = new OrderAdapter(this, orderList, R.layout.item_order);
        listView.setAdapter(orderAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Saves the order number in shared preferences and also passes it to
                // OrderDetailsActivity as the "Order_no" extra. The click position i is used
                // directly as an index into orderList.
                SharedPrefs.putString(OrderListActivity.this, "order_no", orderList.get(i).getOrder_no());
                startActivity(new Intent(context, OrderDetailsActivity.class).putExtra("Order_no", orderList.get(i).getOrder_no()));
            }
        });
    }

    //自动刷新
    private void startAutoRefresh() {
        // Hides the empty state, then waits 100 ms on a Handler for this thread before calling
        // callFresh. callFresh starts the header refresh, which leads to the listener's onRefresh
        // and a page 1 load.
        rela_order_nogoods.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSpringView.callFresh();
            }
        }, 100);
    }


    /**
     * Builds six tabs at positions 0 to 5. The position-to-status mapping lives in the select
     * listener and in the setCurrentItem call.
     */
    private void setupTabs(TabIndicator tabIndicator) {
        List<String> tabNames = new ArrayList<>();
        tabNames.add("全部");
        tabNames.add("待付款");
        tabNames.add("待发货");
        tabNames.add("待签收");
        tabNames.add("待评价");
        tabNames.add("退款/售后");
        Resources res = getResources();
        final int selectedColor = res.getColor(R.color.select_line);
        int unSelectColor = res.getColor(R.color.text);

        tabAdapter = new OrderTabAdapter(this, tabNames);
        tabIndicator.setAdapter(tabAdapter);
        tabIndicator.setScrollBar(new ColorScrollBar(getApplicationContext(), selectedColor, 6));
        float unSelectSize = 14;
        // Both sizes are 14, so selecting a tab changes only its text color, not its size.
        float selectSize = unSelectSize * 1f;

        tabIndicator.setOnTransitionListener(new TextTransitionListener()
                .setColor(selectedColor, unSelectColor)
                .setSize(selectSize, unSelectSize));

        // Called before the select listener is attached. This initial position therefore goes
        // through the selectedTab value read in onCreate, not through the switch below. Status 6
        // (退款/售后) is the sixth tab.
        tabIndicator.setCurrentItem(selectedTab == 6 ? 5 : selectedTab, true);

        tabIndicator.setOnItemSelectListener(new TabIndicator.OnTabSelectListener() {

            @Override
            public void onTabSelected(View clickItem, int position, int oldPosition) {

                // lastSelectedTab starts at -1, so the first selection after the listener is
                // attached always passes. Selecting the tab that is already current does nothing.
                if (lastSelectedTab != position) {
                    lastSelectedTab = position;
                    switch (position) {
                        case 0:
                            selectedTab = 0;
                            // 刷新数据
                            startAutoRefresh();
                            break;
                        case 1:
                            selectedTab = 1;
                            startAutoRefresh();
                            break;
                        case 2:
                            selectedTab = 2;
                            startAutoRefresh();
                            break;
                        case 3:
                            selectedTab = 3;
                            startAutoRefresh();
                            break;
                        case 4:
                            selectedTab = 4;
                            startAutoRefresh();
                            break;
                        case 5:
                            // Tab 5 maps to status 6, the reverse of the 6-to-5 mapping used for
                            // the initial setCurrentItem.
                            selectedTab = 6;
                            startAutoRefresh();
                            break;

                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(OrderListActivity.this);
    }

    //刷新订单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefreshEvent(GoodsUpdateEvent event) {
        // Reloads from page 1, as the pull to refresh does, so that showOrders replaces the list.
        pageNum = 1;
        orderListPresenter.loadOrders(selectedTab, pageNum);
    }

    //退款 成功 后 刷新订单列表界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reimburseSuccessEvent(RefundSuccessEvent event) {
        // Reloads directly rather than through startAutoRefresh, so no header animation plays and
        // the empty state is not hidden first.
        pageNum = 1;
        orderListPresenter.loadOrders(selectedTab, pageNum);
    }

    @Override
    public void showOrders(List<OrderBean> orders, int totalPages, Date serverTime) {
        if (mSpringView.isRefreshingOrLoading()) {
            mSpringView.onFinishFreshAndLoad();
        }
        // Page 1 replaces the list and scrolls back to the top. Later pages append, so page 2 with
        // 10 orders after 10 existing ones gives 20 rows.
        if (pageNum == 1) {
            showContentView();
            orderList.clear();
            listView.smoothScrollToPositionFromTop(0, 0);
        }
        this.totalPages = totalPages;
        this.serverTime = serverTime;
        orderList.addAll(orders);
        orderAdapter.notifyDataSetChanged();
        // Decided on the whole list, so an empty later page keeps the earlier rows and the empty
        // state stays hidden.
        if (orderList.isEmpty()) {
            rela_order_nogoods.setVisibility(View.VISIBLE);
        } else {
            rela_order_nogoods.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadError() {
        if (mSpringView.isRefreshingOrLoading()) {
            mSpringView.onFinishFreshAndLoad();
        }

    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        if (mSpringView.isRefreshingOrLoading()) {
            mSpringView.onFinishFreshAndLoad();
        }

    }

    @Override
    public void onCancelled() {
        // Runs after the action presenter cancels an order, including a cancel started when a
        // countdown ends. The list reloads from page 1 with the header animation.
        startAutoRefresh();
    }

    @Override
    public void onRemoved() {
        // Runs after a removal and reloads page 1 the same way.
        startAutoRefresh();
    }

    @Override
    public void onSigned() {
        // Runs after an order is signed and reloads page 1 the same way.
        startAutoRefresh();
    }

    @Override
    public void onRefresh() {
        // This and the next two callbacks reload page 1 directly, without the spring view.
        pageNum = 1;
        orderListPresenter.loadOrders(selectedTab, pageNum);
    }

    @Override
    public void onReload() {
        pageNum = 1;
        orderListPresenter.loadOrders(selectedTab, pageNum);
    }

    @Override
    public void onRetry() {
        pageNum = 1;
        orderListPresenter.loadOrders(selectedTab, pageNum);
    }

    /**
     * Inner adapter, so each row can reach serverTime, orderList and the presenters.
     */
    class OrderAdapter extends CommonAdapter<OrderBean> {
        private OrderAdapter(Context context, List<OrderBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final OrderBean orderBean, final int position) {
            final TextView reimburse_btn = (TextView) holder.getView(R.id.tv_order_reimburse);
            TextView tv_time = (TextView) holder.getView(R.id.tv_order_time);
            TextView tv_type = (TextView) holder.getView(R.id.tv_order_type);
            TextView tv_num = (TextView) holder.getView(R.id.tv_order_goodsnum);
            TextView tv_price = (TextView) holder.getView(R.id.tv_order_price);

            final CountDownTimerView countDownTimerView = (CountDownTimerView) holder.getView(R.id.tv_pay_timeout);

            orderBean.getPay_timeout();
            // A countdown is shown only for status 1 with a non-null expire time and time still
            // remaining. Every other case hides it.
            if (orderBean.getOrder_status() == 1) {
                if (orderBean.getExpire_time() != null) {
                    Date expireTime = orderBean.getExpire_time();
                    // Remaining time is measured against the server's clock, and serverTime must
                    // already be set by showOrders. Example: expiry 10:30:00 and server time
                    // 10:15:00 give 900000 ms, a 15-minute countdown.
                    long timeDifference = expireTime.getTime() - serverTime.getTime();
                    if (timeDifference > 0) { // 未过期
                        countDownTimerView.setVisibility(View.VISIBLE);
                        countDownTimerView.setTime(timeDifference);
                        countDownTimerView.setSuffixText("后取消订单");
                        countDownTimerView.setOnTimerListener(new CountDownTimerView.OnTimerListener() {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                Log.e("TAG", "onTick: " + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends, the view hides and the order is
                                // cancelled without a prompt. onCancelled then reloads the list.
                                countDownTimerView.setVisibility(View.GONE);
                                orderActionPresenter.cancelOrder(orderBean.getOrder_no());
                            }
                        });
                    } else {
                        countDownTimerView.setVisibility(View.GONE);
                    }
                } else {
                    countDownTimerView.setVisibility(View.GONE);
                }
            } else {
                countDownTimerView.setVisibility(View.GONE);
            }

            // Counts items, not goods lines. Quantities 2 and 3 give "共5件商品", and a null or empty
            // goods list gives 0.
            int num = 0;
            if (orderBean.getGoods_list() != null && orderBean.getGoods_list().size() > 0) {
                for (int j = 0; j < orderBean.getGoods_list().size(); j++) {
                    num += orderBean.getGoods_list().get(j).getGoods_quantity();
                }
            }
            tv_num.setText("共" + num + "件商品");
            tv_price.setText("￥" + PriceFormatter.format(orderBean.getActual_cost()));

            final TextView tv0 = (TextView) holder.getView(R.id.btn_order_0);
            final TextView tv1 = (TextView) holder.getView(R.id.btn_order_1);
            final TextView tv2 = (TextView) holder.getView(R.id.btn_order_2);
            final TextView tv3 = (TextView) holder.getView(R.id.btn_order_3);

            final ImageView img1 = (ImageView) holder.getView(R.id.img_order1);
            final ImageView img2 = (ImageView) holder.getView(R.id.img_order2);
            final ImageView img3 = (ImageView) holder.getView(R.id.img_order3);
            final ImageView img4 = (ImageView) holder.getView(R.id.img_order4);
            // The four thumbnails and four buttons go into lists so the loops below can index
            // them.
            ArrayList<ImageView> thumbnails = new ArrayList<>();
            thumbnails.add(img1);
            thumbnails.add(img2);
            thumbnails.add(img3);
            thumbnails.add(img4);
            ArrayList<TextView> buttons = new ArrayList<>();
            buttons.add(tv0);
            buttons.add(tv1);
            buttons.add(tv2);
            buttons.add(tv3);
            if (orderBean != null) {
                tv_time.setText(orderBean.getUpdate_time());
                tv_type.setText(orderBean.getStatus_name());

                // A null operates list counts as 0. With two operates, tv0 and tv1 show the first
                // two names and tv2 and tv3 are hidden. Operates past the fourth get no button.
                int operates = 0;
                if (orderBean.getOperates() != null) {
                    operates = orderBean.getOperates().size();
                }

                for (int i = 0; i < buttons.size(); i++) {
                    if (i < operates) {
                        buttons.get(i).setVisibility(View.VISIBLE);
                        buttons.get(i).setText(orderBean.getOperates().get(i).getName());
                        // The listener captures finalI to read the operate at this button's index
                        // when it is clicked.
                        final int finalI = i;
                        buttons.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The operate id is checked against each code below in turn. A
                                // matching code runs its action, and an unmatched id does nothing.
                                // This code opens RePayActivity with the order number.
                                if (orderBean.getOperates().get(finalI).getOperate_id().equals("OOBP01")) {
                                    startActivity(new Intent(OrderListActivity.this.context, RePayActivity.class).putExtra("Tag_OrderNo", orderBean.getOrder_no()));
                                }

                                if (orderBean.getOperates().get(finalI).getOperate_id().equals("OOBC02")) {
                                    // Cancels only after the user confirms in a dialog. The
                                    // negative button's listener is empty.
                                    new AlertDialogBuilder(OrderListActivity.this)
                                            .builder()
                                            .setTitle("取消订单")
                                            .setMsg("确定要删除订单吗？")
                                            .setPositiveButton("确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    orderActionPresenter.cancelOrder(orderBean.getOrder_no());
                                                }
                                            })
                                            .setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                }
                                            }).show();
                                }

                                if (orderBean.getOperates().get(finalI).getOperate_id().equals("OOBS03")) {
                                    // Signs for the order at once, with no confirmation. onSigned
                                    // then reloads the list.
                                    receiptPresenter.signOrder(orderBean.getOrder_no());
                                }

                                if (orderBean.getOperates().get(finalI).getOperate_id().equals("OOBCS02")) {
                                    // Removes the order only after the user confirms. onRemoved
                                    // then reloads the list.
                                    new AlertDialogBuilder(OrderListActivity.this)
                                            .builder()
                                            .setTitle("删除")
                                            .setMsg("确定要删除吗？")
                                            .setPositiveButton("确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    orderActionPresenter.removeOrder(orderBean.getOrder_no());
                                                }
                                            })
                                            .setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                }
                                            }).show();


                                }

                                if (orderBean.getOperates().get(finalI).getOperate_id().equals("OOBRA04")) {
                                    // The order is read from orderList by the row position and
                                    // passed as the "orderdetails" extra.
                                    startActivity(new Intent(OrderListActivity.this, RefundActivity.class).putExtra("orderdetails", orderList.get(position)));
                                }

                                if (orderBean.getOperates().get(finalI).getOperate_id().equals("OOBSA05")) {
                                    startActivity(new Intent(OrderListActivity.this, ReturnAndRefundActivity.class).putExtra("orderdetails", orderList.get(position)));
                                }

                                if (orderBean.getOperates().get(finalI).getOperate_id().equals("OOBC04")) {
                                    // The goods list is cast to Serializable, so its runtime list
                                    // type must be Serializable, or the click throws
                                    // ClassCastException.
                                    startActivity(new Intent(OrderListActivity.this, EvaluateActivity.class).putExtra("goodslist", (Serializable) orderBean.getGoods_list()).putExtra("Order_no", orderList.get(position).getOrder_no()));
                                }

                                if (orderBean.getOperates().get(finalI).getOperate_id().equals("CKSHM")) {
                                    // The cast requires the take code to be a String at runtime.
                                    // The dialog only shows the code, and its button's listener is
                                    // empty.
                                    new AlertDialogBuilder(mContext)
                                            .builder()
                                            .setTitle("收货码")
                                            .setMsg((String)orderBean.getTake_code())
                                            .setPositiveButton("确认", new View.OnClickListener() {

                                                @Override
                                                public void onClick(View view) {


                                                }
                                            })
                                            .show();
                                }
                            }

                        });


                    } else {
                        buttons.get(i).setVisibility(View.GONE);
                    }

                }

                // Up to four thumbnails. Six goods show the first four, and two goods hide img3
                // and img4.
                int imgSize = 0;
                if (orderBean.getGoods_list() != null) {
                    imgSize = orderBean.getGoods_list().size();
                }
                for (int i = 0; i < thumbnails.size(); i++) {
                    if (i < imgSize) {
                        thumbnails.get(i).setVisibility(View.VISIBLE);
                        // Glide ties the load to this activity's lifecycle. The same default
                        // drawable is shown while loading and when loading fails.
                        Glide.with(OrderListActivity.this)
                                .load(ImageUrlUtils.getFullUrl(orderBean.getGoods_list().get(i).getGoods_thumbnail()))
                                .placeholder(R.drawable.ic_default)
                                .error(R.drawable.ic_default)
                                .into(thumbnails.get(i));
                    } else {
                        thumbnails.get(i).setVisibility(View.GONE);
                    }
                }
            }

        }


    }


}
