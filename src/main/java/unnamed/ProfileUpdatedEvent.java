package unnamed;

/**
 * Posted when the user's profile (name, image, settings) was updated.
 */
public final class ProfileUpdatedEvent {
}
