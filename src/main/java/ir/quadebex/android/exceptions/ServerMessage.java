/*
 * Reduces any error to the server's text or null, so callers fall back to their own message after
 * one null check.
 */
package ir.quadebex.android.exceptions;

/**
 * The message the server sent with an error, which the screens show in place of their own.
 */
public final class ServerMessage {

    private ServerMessage() {
    }

    /**
     * The message of a QuadebexApiException; null for another error, or where the message is
     * missing or blank.
     */
    public static String of(Throwable error) {
        String message = error instanceof QuadebexApiException ? ((QuadebexApiException) error).getErrorMessage() : null;
        // Whitespace-only text counts as missing: "  " gives null, while " Not found " is returned
        // untrimmed.
        return message == null || message.trim().isEmpty() ? null : message;
    }
}
