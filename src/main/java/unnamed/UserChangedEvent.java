package unnamed;

/**
 * Posted when the signed-in account changed (signed in, signed out, or another user).
 */
public final class UserChangedEvent {
}
