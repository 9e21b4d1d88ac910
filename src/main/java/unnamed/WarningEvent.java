/*
 * Immutable carrier for one message string, set once at construction.
 */
package unnamed;

/**
 * A warning message to show on the main screen.
 */
public final class WarningEvent {
    public final String message;

    public WarningEvent(String message) {
        this.message = message;
    }
}
