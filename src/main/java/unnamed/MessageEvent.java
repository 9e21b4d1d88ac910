/*
 * Immutable bus payload. MainEventHandler id 25 casts events to this type for onInfoToast.
 */
package unnamed;

/**
 * An informational message to show as a plain toast on the main screen.
 */
public final class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
