package unnamed;

/**
 * A PresenterView that is also told when loading ends and when a request has finished.
 */
public interface BasePresenterContract<T extends ApiResponse> extends PresenterView<T> {

    void hideLoading();

    void onRequestFinished();
}
