package unnamed;

/**
 * Told by RefundApplyPresenter when the refund application was accepted (errcode 0).
 */
public interface RefundListener {
    void onRefundSucceeded();
}
