package unnamed;

/**
 * Presenter marker under the name the contracts extend.
 */
public interface IBasePresenter extends IPresenter {
}
