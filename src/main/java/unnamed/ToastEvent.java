/*
 * Carries the text of one toast; it cannot change once made.
 */
package unnamed;

/**
 * A message to show as a toast on the main screen.
 */
public final class ToastEvent {
    public final String message;

    public ToastEvent(String message) {
        this.message = message;
    }
}
