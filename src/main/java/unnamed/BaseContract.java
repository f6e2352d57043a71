package unnamed;

/**
 * Groups the presenter marker and the view bases under the names the contracts use.
 */
public class BaseContract {

    public interface Presenter extends unnamed.IBasePresenter {
    }

    public interface BasePresenterContract<T extends IPresenter> extends unnamed.BasePresenterContract<T> {
    }

    /**
     * Also a StateView, so it can be handed to the loading operators.
     */
    public interface View<T extends IPresenter> extends BasePresenterContract<T>, StateView {
    }
}
