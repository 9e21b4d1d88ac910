/*
 * Reports a request's end through two required methods, plus an optional logMessage that
 * implementers may ignore.
 */
package unnamed;

/** Hears how a request ended: its message on success, the text to show on failure. */
public interface ResultListener {
    void onSuccess(String message);

    void onError(String message);

    /** Detail of a failure worth a log line but not the user's eyes. */
    default void logMessage(String message) {
    }
}
