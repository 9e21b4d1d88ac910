/*
 * An immutable failure description. The one-argument constructor passes -1, so callers with no
 * server code get the same marker for none.
 */
package unnamed;

/** A screen's failed state: the message to show, and the code the server gave (-1 none). */
public final class ErrorState {
    public final String message;
    public final int code;

    public ErrorState(String message) {
        this(message, -1);
    }

    public ErrorState(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
