/*
 * Implements NetPageView by forwarding every call to a context that must be a NetActivity. The
 * constructor checks this once, so the later casts cannot fail. filterItem returns the activity's
 * answer unchanged.
 */
package unnamed;

import android.content.Context;

public class NetViewWrapper implements NetPageView {

    private Context context;

    public NetViewWrapper(Context context) {
        this.context = context;
        // Any other context, for example an Application context, throws IllegalArgumentException.
        if (!(context instanceof NetActivity)) {
            throw new IllegalArgumentException("the activity of " + this.getClass().getSimpleName() + " must implements Y_I_NetActivity!");
        }
    }

    @Override
    public void showLoadingDialog(boolean cancelable,OnCancelListener onCancelListener) {
        ((NetActivity) context).showLoadingDialog(cancelable,onCancelListener);
    }
    @Override
    public void showEmpty() {
        ((NetActivity) context).showEmpty();
    }

    @Override
    public void showError() {
        ((NetActivity) context).showError();
    }

    @Override
    public void showLoading() {
        ((NetActivity) context).showLoading();
    }

    @Override
    public void showContent() {
        ((NetActivity) context).showContent();
    }

    @Override
    public boolean filterItem(ApiResult result) {
        return ((NetActivity) context).filterItem(result);
    }


}
