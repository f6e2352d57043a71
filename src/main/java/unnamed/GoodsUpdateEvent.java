package unnamed;

/**
 * Posted when an order's goods changed (paid, evaluated, deleted...); order lists reload.
 */
public class GoodsUpdateEvent {
}
