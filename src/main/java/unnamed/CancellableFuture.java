/*
 * CompletableFuture tied to a yr4 task: cancelling with interrupt also cancels the task first,
 * while cancelling without interrupt cancels only the future.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class CancellableFuture extends CompletableFuture {
    public final yr4 task;

    public CancellableFuture(yr4 task) {
        this.task = task;
    }

    @Override
    public final boolean cancel(boolean interrupt) {
        if (interrupt) {
            task.cancel();
        }

        return super.cancel(interrupt);
    }
}
