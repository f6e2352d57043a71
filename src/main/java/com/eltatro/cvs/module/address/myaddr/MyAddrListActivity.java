/*
 * Shows the user's shipping address list in a toolbar activity. Its content frame holds a
 * MyAddrListFragment, and a MultiStateView offers an empty state with a button that adds an
 * address. onCreate binds the views, rebuilds the bound state view through a builder, then links
 * the fragment to a new MyAddrListPresenter before showing it. The toolbar add button and the
 * empty-state button both open EditAddrActivity.
 */
package com.eltatro.cvs.module.address.myaddr;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.common.widgets.multistateview.MultiStateView;
import com.eltatro.cvs.module.address.EditAddrActivity;

import unnamed.ApiService;
import unnamed.MultiStateViewBuilder;
import unnamed.MyAddrListPresenter;

/**
 * 我得地址列表
 */
public class MyAddrListActivity extends BaseNetToolbarActivity {
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_my_addr);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle("我的收货地址");
        // Replaces the bound field with the view the builder returns; the initializer fills in the
        // title and handle button of the state layout and makes the button open the address
        // editor.
        multiStateView =new MultiStateViewBuilder(context)
                .target(multiStateView)
                .states(10002,10003,10004,10005)
                .initializer(new MultiStateViewBuilder.StateViewInitializer() {
                    @Override
                    public void initView(View view) {
                        TextView tv=(TextView) view.findViewById(R.id.tv_title);
                        Button btn=(Button) view.findViewById(R.id.btn_handle);
                        tv.setText("暂无收货地址信息，点击新增收货地址");
                        btn.setText("新增");
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openEditAddress();
                            }
                        });
                    }
                })
                .build();

        // A fragment restored after recreation is reused; either one gets a presenter of this
        // activity.
        MyAddrListFragment fragment = findFragment(MyAddrListFragment.class);
        if (fragment == null) {
            fragment = MyAddrListFragment.newInstance(R.layout.item_my_addr_list);
        }
        new MyAddrListPresenter(this, fragment, new ApiService());
        showFragment(R.id.frame_content_view, fragment);
    }

    @Override
    public void showEmptyState() {
        // 10002 is one of the states registered with the builder above, and this shows the "no
        // address" prompt.
        multiStateView.setViewState(10002);
    }

    public void showContentState(){
        // Called through the fragment's showContentView to leave the empty state once there are
        // items.
        multiStateView.setViewState(10001);
    }

    @OnClick({R.id.btn_add})
    public void onViewClicked(){
        openEditAddress();
    }
    /**
     * Used by both the toolbar button and the empty-state button, so the two open the same editor
     * with no address passed in.
     */
    private void openEditAddress(){
        startActivity(new Intent(context, EditAddrActivity.class));
    }
}
