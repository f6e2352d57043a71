package com.eltatro.cvs.base.fragment.net;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.zsygfddsd.spacestation.base.fragment.F_RxFragment;

import unnamed.IPresenter;
import unnamed.ApiResult;
import unnamed.BasePresenterContract;
import unnamed.NetPageView;
import unnamed.StateView;

/**
 * Base of fragments that make network requests through a presenter. The states of the requests
 * (loading dialog, errors, filtering of results) are handled by the host, which must be a
 * BaseNetActivity. loadData runs each time the fragment becomes visible, unloadData when its view
 * is destroyed.
 */
public abstract class BaseNetFragment<P extends IPresenter> extends F_RxFragment
        implements BasePresenterContract<P>, NetPageView {

    protected P presenter;
    /**
     * The host activity, under both names the fragments use.
     */
    protected FragmentActivity activity;
    protected FragmentActivity hostActivity;

    @Override
    public void onAttach(Context context) {
        activity = getActivity();
        hostActivity = activity;
        super.onAttach(context);
    }

    @Override
    public void refreshPage() {
        loadData();
    }

    @Override
    public void onDestroyView() {
        unloadData();
        super.onDestroyView();
    }

    public void loadData() {
    }

    public void unloadData() {
    }

    private BaseNetActivity host() {
        return (BaseNetActivity) getActivity();
    }

    @Override
    public F_RxFragment getFragment() {
        return this;
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    public void showLoading(boolean cancelable, StateView.OnCancelListener onCancelListener) {
        host().showLoading(cancelable, onCancelListener);
    }

    @Override
    public void hideLoading() {
        host().hideLoading();
    }

    @Override
    public void onRequestFinished() {
        host().showEmpty();
    }

    @Override
    public void showLoadingDialog(boolean cancelable, OnCancelListener listener) {
        host().showLoadingDialog(cancelable, listener);
    }

    @Override
    public void showEmpty() {
        host().showEmpty();
    }

    @Override
    public void showError() {
        host().showError();
    }

    @Override
    public void showLoading() {
        host().showLoading();
    }

    @Override
    public void showContent() {
        host().showContent();
    }

    @Override
    public boolean filterItem(ApiResult response) {
        return host().filterItem(response);
    }
}
