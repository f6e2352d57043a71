/*
 * Abstract base that stores a Context and a NetPageView given to its constructor; both fields are
 * private.
 */
package unnamed;

import android.content.Context;

public abstract class BaseNetPresenter {

    private Context context;
    private NetPageView view;

    public BaseNetPresenter(Context context, NetPageView view) {
        this.context = context;
        this.view = view;
    }


}
