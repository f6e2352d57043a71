/*
 * Declares two member-less interfaces that extend presenter and view types.
 */
package unnamed;

public class ApiContracts {
    public interface ApiListResponseType<T extends ApiContracts.ApiResponseType> extends PresenterView<T> {}

    public interface ApiResponseType extends IPresenter{}
}
