/*
 * Adds a cancel flag to a response callback: cancel sets it, nothing in this class clears it, and
 * isCanceled reads it.
 */
package unnamed;

/**
 * A request's callback that the screen can cancel while the request is out: a cancelled callback
 * ends its screen's progress when the answer comes but acts on nothing else.
 */
public abstract class CancelableCallback extends ResponseCallback {
    public boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCanceled() {
        return cancelled;
    }
}
