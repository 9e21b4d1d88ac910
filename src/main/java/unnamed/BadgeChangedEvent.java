package unnamed;

/**
 * Asks for the unseen-notification badge to be counted again.
 */
public final class BadgeChangedEvent {
}
