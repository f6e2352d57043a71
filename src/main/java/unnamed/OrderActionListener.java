package unnamed;

/**
 * Told by OrderActionPresenter when an order was cancelled or removed (errcode 0). A screen that
 * does not react to one of them leaves it empty.
 */
public interface OrderActionListener {
    default void onCancelled() {
    }

    default void onRemoved() {
    }
}
