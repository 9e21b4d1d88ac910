/*
 * Called with no arguments once the user is already signed in.
 */
package unnamed;

/**
 * Run after the register sheet signed the user in, to carry on with what needed the sign-in.
 */
public interface LoginCallback {
    void onLoggedIn();
}
