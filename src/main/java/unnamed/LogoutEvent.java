package unnamed;

/**
 * Posted when the user signs out; the main screen clears the session, caches and trackers.
 */
public final class LogoutEvent {
}
