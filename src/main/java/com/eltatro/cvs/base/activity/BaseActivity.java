package com.eltatro.cvs.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.zsygfddsd.spacestation.base.activity.F_RxAppCompatActivity;

import unnamed.AppManager;

/**
 * Base of every screen. It sets no content view, so subclasses may change window flags or
 * features before their own setContentView. The activity is kept in the application's list of
 * open activities while it exists.
 */
public abstract class BaseActivity extends F_RxAppCompatActivity {

    /**
     * This activity, under both names the screens use.
     */
    protected Context context;
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        context = this;
        mContext = this;
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof AppManager) {
            ((AppManager) getApplication()).addActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (getApplication() instanceof AppManager) {
            ((AppManager) getApplication()).removeActivity(this);
        }
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * This activity as the lifecycle that requests are bound to; the two names are the same.
     */
    public F_RxAppCompatActivity getLifecycleProvider() {
        return this;
    }

    public F_RxAppCompatActivity getRequestHost() {
        return this;
    }
}
