package unnamed;

/**
 * Posted when the account is found logged out; the stored account becomes the logged-out one.
 */
public final class LoggedOutEvent {
}
