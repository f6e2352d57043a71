/*
 * Shows a confirmation screen after a payment, with one link to the order list. Tapping the link
 * opens OrderListActivity with the extra selectId and closes this screen, so going back from the
 * list does not return here.
 */
package com.eltatro.cvs.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.module.mine.order.OrderListActivity;

public class PaySuccessActivity extends BaseNetToolbarActivity {
    @BindView(R.id.tv_to_order)
    TextView tvToOrder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle("支付成功");
    }

    @OnClick(R.id.tv_to_order)
    public void onViewClicked() {
        Intent intent = new Intent(this, OrderListActivity.class);
        // selectId is sent as the String "2", not an int, so the receiving screen must read it as
        // a String.
        intent.putExtra("selectId", "2");
        startActivity(intent);
        finish();
    }
}
