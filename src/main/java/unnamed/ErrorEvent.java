/*
 * An immutable holder: the message is fixed when the event is built and read through its public
 * field.
 */
package unnamed;

/** Posted when a library request failed, with the message the user sees. */
public final class ErrorEvent {
    public final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }
}
