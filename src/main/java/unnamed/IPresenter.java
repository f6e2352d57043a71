package unnamed;

/**
 * Marker of presenter types: the type parameter of a PresenterView is bounded by it.
 */
public interface IPresenter {
}
