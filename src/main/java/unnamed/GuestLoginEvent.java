/*
 * An immutable event whose only field, the message, is fixed when it is created.
 */
package unnamed;

/**
 * Posted when a sign-in ends without an account (failed or cancelled); carries the message to show.
 */
public final class GuestLoginEvent {
    public final String message;

    public GuestLoginEvent(String message) {
        this.message = message;
    }
}
