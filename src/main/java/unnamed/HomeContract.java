/*
 * Pairs the home screen's view and presenter: view shows data, no-store state, loading end;
 * presenter adds location, store lookup, device login.
 */
package unnamed;

public class HomeContract {

    public interface View extends BasePresenterContract<Presenter> {
        void showData(Object object);

        void showNoStore();

        void hideLoading();

    }

    public interface Presenter extends LocationLifecycle, IBasePresenter {
        void requestNearbyStore(String coordtype, String lat, String lon);

        void loginByDevice(String deviceUuid);
    }


}
