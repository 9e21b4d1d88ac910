/*
 * A job whose completion carries a value. The value can be read by suspending in await or read
 * directly in getCompleted. A failed state rethrows its cause unchanged, and any other finished
 * state is unboxed by CompletionKt.unboxState.
 */
package unnamed;

public final class DeferredJob extends BaseJob implements DeferredValue {

    /**
     * Fast path: if the state is already finished, it returns or throws at once. While the state
     * is incomplete, it loops as long as tryMakeWaiting returns a negative value, re-reading the
     * state each time.
     */
    public final Object await(Resumable continuation) {
        Object state;
        do {
            state = getState();
            if (!(state instanceof IncompleteState)) {
                if (state instanceof FailedState) {
                    throw rethrow(((FailedState) state).cause);
                }
                return CompletionKt.unboxState(state);
            }
        } while (tryMakeWaiting(state) < 0);
        // Slow path: a cancellable call wraps the intercepted continuation, and a completion node
        // resumes it when the job finishes.
        CancellableCall cancellableContinuationImpl = new JobAwaitCall(ContinuationUtils.intercepted(continuation), this);
        cancellableContinuationImpl.initCancellability();
        DisposeHandle disposableHandleInvokeOnCompletion = invokeOnCompletion(false, true, new CompletionNode(cancellableContinuationImpl, 2));
        // If the waiting call is cancelled, the completion handle is disposed, so the node is not
        // left registered on the job.
        cancellableContinuationImpl.invokeOnCancellation(new CancelDisposer(disposableHandleInvokeOnCompletion, 1));
        Object result = cancellableContinuationImpl.getResult();
        SuspendMarker t = SuspendMarker.COROUTINE_SUSPENDED;
        return result;
    }

    /**
     * Non-suspending read; throws IllegalStateException while the job is still incomplete.
     */
    @Override
    public final Object getCompleted() {
        Object state = getState();
        if (state instanceof IncompleteState) {
            throw new IllegalStateException("This job has not completed yet");
        }
        if (state instanceof FailedState) {
            throw rethrow(((FailedState) state).cause);
        }
        return CompletionKt.unboxState(state);
    }

    public DeferredJob(boolean active) {
        super(active);
    }

    // Rethrows a throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates and no RuntimeException is
        // ever returned; callers write "throw rethrow(...)" so Java treats the branch as ending.
        throw (T) thrown;
    }
}
