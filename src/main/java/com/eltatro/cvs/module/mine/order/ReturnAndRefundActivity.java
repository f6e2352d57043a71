/*
 * Return-and-refund request screen. onCreate reads the order from the intent extra "orderdetails"
 * and caps the refund at actual cost minus delivery fee, showing that cap in tvTip. Two
 * single-choice dialogs set the refund type and reason codes, and choosing the type also decides
 * whether the amount field can be edited. submitRefund checks the type, the reason, a non-empty
 * amount and the cap, in that order, and only then passes the values to the presenter. Success
 * comes back through onRefundSucceeded, which posts RefundSuccessEvent, shows a toast and closes
 * the screen.
 */
package com.eltatro.cvs.module.mine.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.data.bean.OrderBean;
import com.eltatro.cvs.data.bean.OrderDetailsBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AmountParser;
import unnamed.PriceFormatter;
import unnamed.RefundApplyPresenter;
import unnamed.RefundListener;
import unnamed.RefundSuccessEvent;
import org.greenrobot.eventbus.EventBus;

public class ReturnAndRefundActivity extends BaseNetActivity implements RefundListener {
    @BindView(R.id.reimburse_back)
    RelativeLayout reimburseBack;
    @BindView(R.id.ed_cause)
    EditText edCause;
    @BindView(R.id.reimburse_cause)
    RelativeLayout reimburseCause;
    @BindView(R.id.imageView22)
    ImageView imageView22;
    @BindView(R.id.ed_type1)
    EditText edType1;
    @BindView(R.id.reimburse_type1)
    RelativeLayout reimburseType1;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.btn_tijiao)
    TextView btnTijiao;
    @BindView(R.id.edit_money_num)
    EditText editMoneyNum;
    @BindView(R.id.reimburse_money)
    RelativeLayout reimburseMoney;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    private OrderBean orderBean=null;
    /**
     * Upper bound for the refund. It stays 0 if no order arrives in the intent, so any positive
     * amount is then refused.
     */
    private int max_money=0;
    private RefundApplyPresenter presenter = new RefundApplyPresenter(this);
    private List<OrderDetailsBean.OrderGoodsListBean> goods_list = new ArrayList<>();

    private String orderNo="";
    /**
     * Both codes start at "-1", meaning not yet chosen, and submitRefund rejects either one while
     * it holds that value.
     */
    private String reason_code_str = "-1";
    private String type_code_str = "-1";

    /**
     * reason_code with reason, and type_code with type, are parallel pairs: the dialog index picks
     * the label and the code at the same position.
     */
    private String[] reason_code = {
            "1", "2", "3", "4", "5", "999"};
    private String[] reason = {
            "拍多/拍错/不想要", "商品质量问题", "商品与描述不符", "少件/漏发", "发错货", "其他"};
    private String[] type_code = {
            "1","2"};
    private String[] type = {
            "部分退款", "全额退款"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_refund);
        ButterKnife.bind(this);
        // The presenter is attached before any click can reach submitRefund.
        presenter.attachView(this);
        orderBean= (OrderBean) getIntent().getSerializableExtra("orderdetails");
        if (orderBean!=null) {
            orderNo = orderBean.getOrder_no();
            // Example: an actual cost of 1500 with a delivery fee of 300 gives a cap of 1200,
            // whatever the delivery status.
            max_money = orderBean.getActual_cost() - orderBean.getDelivery_fee();
            tvTip.setText("退款金额最高为" + PriceFormatter.formatPrice(max_money) + "");
        }
    }

    public void submitRefund() {
        // The checks run in order, so only the first missing input is reported.
        if (type_code_str.equals("-1")) {
            showToast("请选择退款类型");
        } else if (reason_code_str.equals("-1")) {
            showToast("请选择退款原因");
        } else if (editMoneyNum.getText().toString().isEmpty()) {
            showToast("请输入退款金额");
        } else {
            // The amount is parsed from whatever the field holds, including the formatted text
            // written there for a full refund.
            Integer money = AmountParser.parseAmount(editMoneyNum.getText().toString());
            // Example with a cap of 1200: a value that parses to 1300 is refused with a toast,
            // while 1200 is sent.
            if (money > max_money) {
                showToast("退款金额不能大于" + PriceFormatter.formatPrice(max_money) + "");
            } else {
                // The second argument is "1" here, where the plain refund screen passes "". The
                // amount goes out as the parsed integer's decimal string.
                presenter.applyRefund(orderNo, "1", type_code_str, reason_code_str, money+"", editRemark.getText().toString());
            }
        }
    }

    @Override
    public void onRefundSucceeded() {
        // Subscribers on the default EventBus receive the event before this screen finishes.
        EventBus.getDefault().post(new RefundSuccessEvent());
        showToast("退款申请成功");
        finish();
    }

    @OnClick({R.id.reimburse_back, R.id.reimburse_cause, R.id.btn_tijiao, R.id.reimburse_type1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reimburse_back:
                finish();
                break;
            case R.id.reimburse_cause:
                // No reason is preselected, so reason_code_str changes only after a tap.
                new AlertDialog.Builder(this).setTitle("退款原因")
                        .setSingleChoiceItems(reason, -1, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                edCause.setText(reason[which]);
                                reason_code_str = reason_code[which];
                                dialog.dismiss();
                            }

                        }).show();


                break;
            case R.id.btn_tijiao:
                submitRefund();
                break;
            case R.id.reimburse_type1:
                new AlertDialog.Builder(this).setTitle("退款类型")
                        .setSingleChoiceItems(type, 0, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                edType1.setText(type[which]);
                                type_code_str = type_code[which];
                                // The first type lets the amount be edited, the second fixes it at the maximum
                                switch (which){
                                    case 0:
                                        editMoneyNum.setFocusableInTouchMode(true);
                                        editMoneyNum.setFocusable(true);
                                        // Resetting to "0" clears any full amount left over from
                                        // an earlier full-refund choice.
                                        editMoneyNum.setText("0");
                                        break;
                                    case 1:
                                        // An unfocusable field cannot be typed into, so the
                                        // submitted amount is the text set here.
                                        editMoneyNum.setFocusableInTouchMode(false);
                                        editMoneyNum.setFocusable(false);
                                        editMoneyNum.setText(PriceFormatter.formatPrice(max_money));
                                        break;
                                }
                                dialog
                                        .dismiss();
                            }
                        })
                        .show();
                break;
        }
    }
}
