package com.eltatro.cvs.base.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import unnamed.ApiResult;
import unnamed.NetActivity;
import unnamed.StateView;

/**
 * Base of screens that make network requests. It is the StateView the requests report to: a
 * loading dialog is shown while a request runs (showLoadingDialog / showLoading) and closed when it
 * ends (showEmpty / hideLoading), failed results are shown as a message before they go on to the
 * subscribers (filterItem), and errors close the dialog and tell the user.
 */
public abstract class BaseNetActivity extends BaseActivity implements NetActivity {

    private ProgressDialog loadingDialog;

    /**
     * Shows the loading dialog. If cancelable, cancelling it calls the listener, which the loading
     * operators use to drop the running request.
     */
    public void showLoading(boolean cancelable, final StateView.OnCancelListener onCancelListener) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage("加载中...");
        loadingDialog.setCancelable(cancelable);
        if (onCancelListener == null) {
            loadingDialog.setOnCancelListener(null);
        } else {
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onCancelListener.onCancel();
                }
            });
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoading(String msg) {
        showLoading(false, null);
        loadingDialog.setMessage(msg);
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showLoadingDialog(boolean cancelable, OnCancelListener listener) {
        showLoading(cancelable, listener);
    }

    @Override
    public void showLoading() {
        showLoading(false, null);
    }

    /**
     * The request has ended.
     */
    @Override
    public void showEmpty() {
        hideLoading();
        finishRefresh();
    }

    /**
     * The request was dropped (e.g. no network) and the content stays as it is.
     */
    @Override
    public void showContent() {
        hideLoading();
        finishRefresh();
    }

    @Override
    public void showError() {
        hideLoading();
        finishRefresh();
        showToast("加载失败");
    }

    /**
     * A failed result's message is shown here; every result that arrived goes on to the
     * subscriber, whose own branches handle failures (for example code 20012, not a member).
     */
    @Override
    public boolean filterItem(ApiResult result) {
        if (result == null) {
            return false;
        }
        if (!Boolean.TRUE.equals(result.isSuccess())) {
            showResultError(result);
        }
        return true;
    }

    public void showResultError(ApiResult result) {
        showToast(TextUtils.isEmpty(result.getMessage()) ? "请求失败" : result.getMessage());
    }

    public void onNetError() {
        showError();
    }

    public void showContentView() {
        showContent();
    }

    /**
     * A list shown in this screen came back empty; screens with an empty view show it here.
     */
    public void showEmptyState() {
    }

    /**
     * Loading has ended; screens with a refresh indicator stop it here.
     */
    public void finishRefresh() {
    }

    /**
     * Reload hooks of the screens.
     */
    public void onRefresh() {
    }

    public void onReload() {
    }

    public void onRetry() {
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
