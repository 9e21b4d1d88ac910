/*
 * One callback with no arguments, fired when the action button is pressed.
 */
package unnamed;

/** Hears the action button of the user-extension dialog. */
public interface UserExtensionListener {
    void onActionClicked();
}
