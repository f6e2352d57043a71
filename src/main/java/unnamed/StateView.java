/*
 * Interface a screen implements to show empty, error, loading or content states and a cancellable
 * loading dialog, and to filter an ApiResult.
 */
package unnamed;

public interface StateView {

    // 响应网络数据状态

    void showEmpty();

    void showError();

    void showLoading();

    void showContent();

    interface OnCancelListener {
        void onCancel();
    }

    void showLoadingDialog(boolean cancelable, OnCancelListener listener);

    boolean filterItem(ApiResult response);
}
