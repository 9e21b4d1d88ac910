/*
 * Hands an index to its owner and then checks whether the owner's current position sits just
 * before that index. If it does not, the task reposts itself with a higher retry count.
 */
package unnamed;

import android.os.Handler;

public final class DelayedRetryTask implements Runnable {
    public final HandlerOwner owner;
    public final int index;
    public final int retries;

    public DelayedRetryTask(HandlerOwner handlerOwner, int index, int retries) {
        this.owner = handlerOwner;
        this.index = index;
        this.retries = retries;
    }

    @Override
    public void run() {
        this.owner.handleIndex(this.index);
        // For example, index 3 stops when current is 2 and retries when current is 1. Index 0
        // never retries.
        if (this.index != this.owner.current + 1) {
            int nextRetries = this.retries + 1;
            // retry on the next loop pass, at most five times
            if (this.index != 0 && nextRetries <= 5) {
                new Handler().postDelayed(new DelayedRetryTask(this.owner, this.index, nextRetries), 0L);
            }
        }
    }
}
