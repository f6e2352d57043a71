package unnamed;

/**
 * Posted after the member card was bound to a phone number.
 */
public class MemberChangedEvent {
}
