package unnamed;

/**
 * Posted when the signed-in user's details changed.
 */
public final class UserInfoChangedEvent {
}
