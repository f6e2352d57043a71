/*
 * IPresenter that only stores a Context and a PresenterView given to its constructor and defines
 * no behaviour of its own.
 */
package unnamed;

import android.content.Context;

public class ViewPresenter implements IPresenter {

    private PresenterView view;
    private Context context;

    public ViewPresenter(Context context,PresenterView view){
        this.context=context;
        this.view=view;
    }

}
