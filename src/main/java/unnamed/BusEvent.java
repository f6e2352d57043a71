package unnamed;

/**
 * Posted when the chosen delivery address changes (address set as default, or logout); the home
 * and category pages reload for it.
 */
public class BusEvent {
}
