package unnamed;

/** The account page's registration for the user's profile image while it is shown. */
public final class ProfileImageChangeListener implements ProfileImageListener {
}
