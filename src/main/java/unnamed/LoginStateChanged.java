/*
 * enabled is true when a user is signed in; it is fixed once built.
 */
package unnamed;

/** Tells a library list whether a user is signed in, so it shows its books or the signed-out view. */
public final class LoginStateChanged {
    public final boolean enabled;

    public LoginStateChanged(boolean enabled) {
        this.enabled = enabled;
    }
}
