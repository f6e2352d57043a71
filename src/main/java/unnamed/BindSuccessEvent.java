package unnamed;

/**
 * Posted after a login/phone binding succeeded; the login screen closes for it.
 */
public class BindSuccessEvent {
}
