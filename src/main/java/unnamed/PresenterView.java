/*
 * Screen side of a presenter: it receives its presenter, shows an error message, and exposes the
 * fragment whose lifecycle requests are bound to.
 */
package unnamed;

import com.zsygfddsd.spacestation.base.fragment.F_RxFragment;

public interface PresenterView<T extends IPresenter> {

    void setPresenter(T presenter);

    void showError(String msg);

    F_RxFragment getFragment();
}
