/*
 * Start screen with two buttons. After the layout is set and views are bound, it colors the
 * toolbar and builds a MultiStateView over the multi_state_view container. Each button click is
 * then routed to another screen through onViewClicked.
 */
package com.eltatro.cvs.module;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.common.widgets.multistateview.MultiStateView;
import com.eltatro.cvs.module.login.LoginActivity;
import com.eltatro.cvs.module.welcome.WelcomeActivity;

import unnamed.MultiStateViewBuilder;

public class MainActivity extends BaseNetToolbarActivity {

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_home)
    Button btnHome;
    MultiStateView multiStateView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_main);
        // Binding must follow setContentLayout, because the bound button ids live in the layout
        // that call installs.
        ButterKnife.bind(this);
        getToolbar().setBackgroundColor(Color.WHITE);
        getTitleView().setTextColor(Color.BLACK);

        // The builder receives the container id and the four state ids shown, and the built view
        // is kept in multiStateView.
        multiStateView = new MultiStateViewBuilder(this)
                .setContainerId(R.id.multi_state_view)
                .setStates(10002
                        , 10003
                        , 10004
                        , 10005).build();

    }


    @OnClick({ R.id.btn_login, R.id.btn_home })
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id: btn_login opens LoginActivity, btn_home opens
        // WelcomeActivity, and any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case R.id.btn_home:
                startActivity(new Intent(context, WelcomeActivity.class));
                break;
            default:
                break;
        }
    }
}
