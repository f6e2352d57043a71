/*
 * Shows the about screen: a back control that closes it and a version label made from the
 * installed package's versionName behind a fixed prefix.
 */
package com.eltatro.cvs.module.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseActivity;

import unnamed.ImageUrlUtils;

/**
 * About: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Back only finishes this activity and returns no result.
        findViewById(R.id.about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + ImageUrlUtils.getPackageInfo(this).versionName);
    }
}
