/*
 * A shared Rx consumer for both outcomes of fetchRange. A non-zero tag means the value is a
 * Throwable, and its description goes to onFailure. Tag 0 means a BaseResponse, which reaches
 * onSuccess only when isSuccessful holds.
 */
package unnamed;

import io.reactivex.functions.Consumer;

/** Hands the outcome of fetchRange to its callback: tag 0 the answer, 1 the failure. */
public final class RangeConsumer implements Consumer<Object> {
    public final BookListCallback callback;
    public final int tag;

    public RangeConsumer(BookListCallback callback, int tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void accept(Object value) {
        if (tag != 0) {
            callback.onFailure(CallbackHelper.describe((Throwable) value));
        } else if (!((BaseResponse) value).isSuccessful()) {
            callback.onFailure(((BaseResponse) value).message);
        } else {
            callback.onSuccess((BaseResponse) value);
        }
    }
}
