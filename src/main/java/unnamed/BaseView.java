package unnamed;

/**
 * Presenter marker under the name the contracts extend.
 */
public interface BaseView extends IPresenter {
}
