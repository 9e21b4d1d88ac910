/*
 * One class serves as both the success and the error consumer of an RxJava call, and tag tells the
 * two apart.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import ir.zennetro.mybook.fragments.checkin.CheckinTokenHandler;

/** Hands the outcome of fetchToken to its callback: tag 0 the answer, 1 the failure. */
public final class TokenConsumer implements Consumer<Object> {
    public final CheckinTokenHandler callback;
    public final int tag;

    public TokenConsumer(CheckinTokenHandler callback, int tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void accept(Object value) {
        // Any nonzero tag casts value to Throwable. A response that arrives but reports failure
        // also ends in onFailure, with its own message.
        if (tag != 0) {
            callback.onFailure(CallbackHelper.describe((Throwable) value));
        } else if (!((BaseResponse) value).isSuccessful()) {
            callback.onFailure(((BaseResponse) value).message);
        } else {
            callback.onSuccess((BaseResponse) value);
        }
    }
}
