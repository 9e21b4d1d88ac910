/*
 * Immutable event with one message string, set in the constructor and returned unchanged; null and
 * empty both pass through.
 */
package ir.quadebex.android.event.library;

/**
 * Posted once a user has signed in, so the screens reload for that user; message is shown to the
 * user and may be empty.
 */
public class UserLoginReloadEvent {

    private final String message;

    public UserLoginReloadEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
