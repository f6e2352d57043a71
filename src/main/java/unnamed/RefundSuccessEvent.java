package unnamed;

/**
 * Posted after a refund application succeeded; order list and order details reload for it.
 */
public class RefundSuccessEvent {
}
