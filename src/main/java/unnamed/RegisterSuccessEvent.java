package unnamed;

/**
 * Posted after a successful registration; the SMS login screen closes for it.
 */
public class RegisterSuccessEvent {
}
