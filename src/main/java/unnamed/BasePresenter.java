package unnamed;

import android.content.Context;

/**
 * ViewPresenter under the name the presenters extend.
 */
public class BasePresenter extends ViewPresenter {

    public BasePresenter(Context context, PresenterView view) {
        super(context, view);
    }
}
