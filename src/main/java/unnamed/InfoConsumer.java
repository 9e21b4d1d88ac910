/*
 * One Consumer class serves both the success path and the error path of an Rx subscription, and
 * the tag tells them apart.
 */
package unnamed;

import io.reactivex.functions.Consumer;

/** Hands the outcome of getCheckInIntro to its callback: tag 0 the answer, 1 the failure. */
public final class InfoConsumer implements Consumer<Object> {
    public final InfoCallback callback;
    public final int tag;

    public InfoConsumer(InfoCallback callback, int tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void accept(Object value) {
        // Any nonzero tag is the error path, so value is a Throwable that is turned into a
        // message.
        if (tag != 0) {
            callback.onFailure(CallbackHelper.describe((Throwable) value));
        } else if (!((CheckInIntroData) value).isSuccessful()) {
            callback.onFailure(((CheckInIntroData) value).message);
        } else {
            callback.onSuccess((CheckInIntroData) value);
        }
    }
}
