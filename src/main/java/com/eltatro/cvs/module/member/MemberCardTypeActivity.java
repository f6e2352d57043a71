/*
 * Shows the two card choices, normal and yearly, and sends the user on according to the memberType
 * extra (0, 1 or 2) received from the member screens. Depending on the choice and the current
 * type, a tap shows a toast, opens RegisterMemberCardActivity with a MemberCardType, or opens
 * PayForYearVipCardActivity for an upgrade.
 */
package com.eltatro.cvs.module.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;

/**
 * 会员卡类型选择界面
 */
public class MemberCardTypeActivity extends BaseNetToolbarActivity {
    @BindView(R.id.ll_normal_member) LinearLayout llNormalMember;
    @BindView(R.id.ll_vip_member) LinearLayout llVipMember;

    /**
     * Stays 0 when no extras arrive, as after the not-a-member dialog. getInt also gives 0 when
     * extras exist but the key is missing.
     */
    private int memberType = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_member_card_type);
        ButterKnife.bind(this);
        initViews();
        // memberType is read after initViews. This order is safe because only the click handler
        // uses it.
        if (getIntent().getExtras() != null){
            memberType = getIntent().getExtras().getInt("memberType");
        }

    }

    private void initViews(){
        //显示左上角返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle("开通会员");
    }

    @OnClick({R.id.ll_normal_member, R.id.ll_vip_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_normal_member:
                // Types 1 and 2 stay on the screen with a toast. Any other value, such as 0 or 3,
                // registers with MemberCardType 0 and closes the screen.
                if (memberType == 1){
                    showToast("您已经是惠客普通会员了");
                    return;
                }else if (memberType == 2){
                    showToast("您已经是惠客年卡会员了");
                    return;
                }else {
                    Intent intent = new Intent(context, RegisterMemberCardActivity.class);
                    intent.putExtra("MemberCardType", 0);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.ll_vip_member:
                // Type 2 gets a toast, 0 registers with MemberCardType 1, and 1 opens the upgrade
                // payment with isUpgrade true. Any other value does nothing.
                if (memberType == 2){
                   showToast("您已经是惠客年卡会员了");
                }else if (memberType == 0){
                    Intent intent = new Intent(context, RegisterMemberCardActivity.class);
                    intent.putExtra("MemberCardType", 1);
                    startActivity(intent);
                    finish();
                }else if (memberType == 1){
                    Intent intent = new Intent(context,PayForYearVipCardActivity.class);
                    intent.putExtra("isUpgrade",true);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
