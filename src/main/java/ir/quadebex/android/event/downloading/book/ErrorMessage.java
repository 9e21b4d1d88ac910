/*
 * Immutable event that carries one server message, fixed at construction; nothing here checks it
 * for null.
 */
package ir.quadebex.android.event.downloading.book;

/**
 * Posted when a download or a stream fails with a message from the server to show the user.
 */
public class ErrorMessage {

    private final String message;

    public ErrorMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
