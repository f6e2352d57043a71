package unnamed;

/**
 * Posted when an order changed (paid, evaluated...); the order details page reloads.
 */
public class OrderUpdateEvent {
}
