package unnamed;

/**
 * A screen that shows the user's profile image and registers with the main activity while it is
 * shown (BookDetailsHost.addProfileImageListener).
 */
public interface ProfileImageListener {
}
