package unnamed;

/**
 * Posted when the user has signed in.
 */
public final class LoggedInEvent {
}
