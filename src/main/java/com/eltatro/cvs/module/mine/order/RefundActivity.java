/*
 * Refund request screen for an order passed in the intent under "orderdetails". onCreate reads the
 * order, works out the refundable amount from its delivery status and shows it. The user picks a
 * reason from a dialog, which records the matching code. The submit button then sends the order
 * number, the code, the amount and the remark through the presenter. When the presenter reports
 * success through onRefundSucceeded, a RefundSuccessEvent is posted, a toast is shown and the
 * screen closes. onCreate attaches the presenter right after binding the views, so this happens
 * before any submit.
 */
package com.eltatro.cvs.module.mine.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.data.bean.OrderBean;

import unnamed.PriceFormatter;
import unnamed.RefundApplyPresenter;
import unnamed.RefundListener;
import unnamed.RefundSuccessEvent;
import org.greenrobot.eventbus.EventBus;

public class RefundActivity extends BaseNetActivity implements RefundListener {
    @BindView(R.id.reimburse_back)
    RelativeLayout reimburseBack;
    @BindView(R.id.ed_cause)
    EditText edCause;
    @BindView(R.id.reimburse_cause)
    RelativeLayout reimburseCause;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.btn_tijiao)
    TextView btnTijiao;
    @BindView(R.id.edit_money_num)
    EditText editMoneyNum;

    /**
     * The presenter is created with this activity as its listener, and attachView is called again
     * in onCreate.
     */
    private RefundApplyPresenter presenter=new RefundApplyPresenter(this);
    private OrderBean orderBean=null;
    private String orderNo="";
    /**
     * reason and reason_code are parallel: dialog index i picks label i and code i, so both arrays
     * must keep the same length and order.
     */
    private String[] reason = {
            "拍多/拍错/不想要", "其他"
    };
    private String[] reason_code = {
            "1", "999"
    };
    /**
     * "-1" means no reason has been chosen yet; submitRefund refuses to send while this value
     * holds.
     */
    private String reason_code_str = "-1";
    /**
     * The amount to refund. It stays 0 when no order arrives or the delivery status is not 2, 3, 4
     * or 5.
     */
    private int max_money=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        // Views must be bound before editMoneyNum is written below.
        ButterKnife.bind(this);
        presenter.attachView(this);
        orderBean= (OrderBean) getIntent().getSerializableExtra("orderdetails");
        if (orderBean!=null) {
            orderNo = orderBean.getOrder_no();

            // Statuses 4 and 5 refund the full cost, statuses 2 and 3 leave out the delivery fee
            if (orderBean.getDelivery_status() == 4 || orderBean.getDelivery_status() == 5) {
                max_money = orderBean.getActual_cost();
            } else if (orderBean.getDelivery_status() == 2 || orderBean.getDelivery_status() == 3) {

                // Example: an actual cost of 1500 with a delivery fee of 300 gives 1200.
                max_money = orderBean.getActual_cost() - orderBean.getDelivery_fee();
            }

            editMoneyNum.setText(PriceFormatter.formatPrice(max_money));
        }
    }

    /**
     * Shows list as a single-choice dialog with nothing preselected. A tap writes the chosen label
     * into edt and stores the code at the same index of reason_code, whatever list was passed, so
     * list must line up with reason_code.
     */
    private void showChoiceDialog(String title, final String[] list, final EditText edt) {
        new AlertDialog.Builder(this).setTitle(title)
                .setSingleChoiceItems(list, -1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edt.setText(list[which]);
                        reason_code_str = reason_code[which];
                        dialog.dismiss();
                    }

                }).show();
    }

    @Override
    public void onRefundSucceeded() {
        // The event goes to the default EventBus, so other screens subscribed to
        // RefundSuccessEvent can react before this one finishes.
        EventBus.getDefault().post(new RefundSuccessEvent());
        showToast("退款申请成功");
        finish();
    }

    @OnClick({R.id.reimburse_back, R.id.reimburse_cause, R.id.btn_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reimburse_back:
                finish();
                break;
            case R.id.reimburse_cause:
                showChoiceDialog("退款原因", reason, edCause);
                break;
            case R.id.btn_tijiao:
                submitRefund();
                break;
        }
    }

    public void submitRefund(){
        // Checks the sentinel first, so no request is made until a reason is picked.
        if (reason_code_str.equals("-1")){
            showToast("请选择退款原因");
        }else {
            // The amount sent is max_money as a plain decimal string, not the formatted text shown
            // in editMoneyNum. The remark is read at the moment of submit.
            presenter.applyRefund(orderNo, "", "", reason_code_str, (max_money+"")+"", editRemark.getText().toString());
        }
    }
}
