package unnamed;

/**
 * Told by OrderSignPresenter when the receipt of an order was confirmed (errcode 0). A screen that
 * does not react leaves it empty.
 */
public interface OrderSignListener {
    default void onSigned() {
    }
}
