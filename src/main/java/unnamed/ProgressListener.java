/*
 * Pairs a start callback with a finish callback around one request.
 */
package unnamed;

/**
 * Told when a request started from a button starts and finishes, so the button can show progress.
 */
public interface ProgressListener {
    void onStart();

    void onFinish();
}
