package com.eltatro.cvs.base.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import unnamed.BaseActivityDelegate;

/**
 * Network screen with a toolbar: the window is layout y_activity_main, whose toolbar is the
 * support action bar, and the screen's own layout goes into its contentView through
 * setContentLayout. Up finishes the screen.
 */
public abstract class BaseNetToolbarActivity extends BaseNetActivity {

    private BaseActivityDelegate delegate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = new BaseActivityDelegate(this) {
        };
        delegate.initView(savedInstanceState);
    }

    public void setContentLayout(@LayoutRes int layoutId) {
        delegate.addContentView(layoutId);
    }

    public void setToolbarTitle(String title) {
        delegate.setTitle(title);
    }

    public Toolbar getToolbar() {
        return delegate.getToolbar();
    }

    public TextView getTitleView() {
        return delegate.getToolbarTitle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
