/*
 * Shows the account and security screen: back closes it, and the pay-password row starts
 * ChangePayPwdActivity.
 */
package com.eltatro.cvs.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseActivity;
import com.eltatro.cvs.module.member.ChangePayPwdActivity;

/**
 * Account and security: the entry to changing the member card's pay password.
 */
public class AccountSecurityActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        findViewById(R.id.account_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The row passes no extras, so the password screen works without data from here.
        findViewById(R.id.rela_account_paypwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays open beneath it, so returning lands here again.
                startActivity(new Intent(AccountSecurityActivity.this, ChangePayPwdActivity.class));
            }
        });
    }
}
