package unnamed;

/**
 * Posted when the server refuses the session; the main screen invalidates it.
 */
public final class SessionInvalidEvent {
}
