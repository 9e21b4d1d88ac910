/*
 * Routes an Rx result to a ListCallback. One class serves as both the success consumer and the
 * error consumer, and the tag fixed at construction picks which callback method receives the
 * value.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import java.util.List;

/** Hands the outcome of fetchByRequest to its callback: tag 0 the lists, 1 the failure. */
public final class LookupConsumer implements Consumer<Object> {
    public final ListCallback callback;
    public final int tag;

    public LookupConsumer(ListCallback callback, int tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void accept(Object value) {
        // The test is tag != 0, not tag == 1, so every nonzero tag takes the failure path and
        // needs value to be a Throwable, or the cast throws.
        if (tag != 0) {
            callback.onFailure(CallbackHelper.describe((Throwable) value));
        } else {
            callback.onSuccess((List<ListEntry>) value);
        }
    }
}
