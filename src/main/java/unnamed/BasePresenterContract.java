package unnamed;

/**
 * A PresenterView that is also told when loading ends and when a request has finished.
 */
public interface BasePresenterContract<T extends IPresenter> extends PresenterView<T> {

    void hideLoading();

    void onRequestFinished();
}
