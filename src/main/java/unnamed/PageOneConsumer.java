/*
 * One class serves both subscribe callbacks: a tag 0 instance takes the response, and a tag 1
 * instance takes the error. Each must be registered in the matching slot, or its cast fails. A
 * response that is not successful also ends in onError, with the server's message.
 */
package unnamed;

import io.reactivex.functions.Consumer;

/** Hands the outcome of fetchPageOne to its listener: tag 0 the answer's message, 1 the failure. */
public final class PageOneConsumer implements Consumer<Object> {
    public final int tag;
    public final ResultListener listener;

    public PageOneConsumer(int tag, ResultListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void accept(Object value) {
        // Any non-zero tag takes the error path, not only 1.
        if (tag != 0) {
            listener.onError(CallbackHelper.describe((Throwable) value));
        } else if (!((BaseResponse) value).isSuccessful()) {
            listener.onError(((BaseResponse) value).message);
        } else {
            listener.onSuccess(((BaseResponse) value).message);
        }
    }
}
