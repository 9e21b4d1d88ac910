/*
 * Completes a FutureBase either with a value or by following a FutureSource; each path changes
 * value only by compare-and-set from null, so the first completion wins and
 * FutureHelper.releaseWaiters runs only for the winner.
 */
package unnamed;

/** A future whose result is set directly or taken over from another future. */
public final class SettableFuture extends FutureBase {
    public final boolean set(Object value) {
        // null is stored as FutureHelper.NULL because a null value field means not yet complete.
        Object valueToStore = value == null ? FutureHelper.NULL : value;
        boolean stored = FutureHelper.atomicHelper.compareAndSet(this, null, valueToStore);
        if (stored) {
            FutureHelper.releaseWaiters(this, false);
        }
        return stored;
    }

    public final boolean setFuture(FutureSource futureSource) {
        // getClass() throws NullPointerException for a null source before any state is touched.
        futureSource.getClass();
        Object value = this.value;
        if (value == null) {
            if (futureSource.isDone()) {
                boolean stored = FutureHelper.atomicHelper.compareAndSet(this, null, FutureHelper.getDoneValue(futureSource));
                if (stored) {
                    FutureHelper.releaseWaiters(this, false);
                }
                return stored;
            }
            // The listener is installed as the pending value; if addListener throws, the failure
            // replaces it only while it is still in place, and true is returned either way.
            FutureCompletionListener futureCompletionListener = new FutureCompletionListener(this, futureSource);
            if (FutureHelper.atomicHelper.compareAndSet(this, null, futureCompletionListener)) {
                try {
                    futureSource.addListener(futureCompletionListener, DirectExecutor.INSTANCE);
                } catch (Throwable throwable) {
                    FailureHolder failureHolder;
                    try {
                        failureHolder = new FailureHolder(throwable);
                    } catch (Exception | Error unused) {
                        failureHolder = FailureHolder.FALLBACK;
                    }
                    FutureHelper.atomicHelper.compareAndSet(this, futureCompletionListener, failureHolder);
                }
                return true;
            }
            value = this.value;
        }
        // Reached when this was already set or was set concurrently; a cancellation holder passes
        // its cause on to the source, and false is returned.
        if (value instanceof CancellationHolder) {
            futureSource.cancel(((CancellationHolder) value).cause);
        }
        return false;
    }
}
