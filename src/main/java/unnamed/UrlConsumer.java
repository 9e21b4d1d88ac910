/*
 * Lets one class fill both slots of an Rx subscription, success and error, with tag choosing how
 * the incoming value is read and which UrlResultCallback method gets it.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import ir.privazo.repository.model.api.ApiRepository;

/** Hands the outcome of resolving a link to fetchEncodedUrl's callback: tag 0 the answer, 1 the failure. */
public final class UrlConsumer implements Consumer<Object> {
    public final ApiRepository repository;
    public final UrlResultCallback callback;
    public final int tag;

    public UrlConsumer(ApiRepository repository, UrlResultCallback callback, int tag) {
        this.repository = repository;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void accept(Object value) {
        // Any tag other than 0 treats the value as a Throwable, so a value of the wrong type
        // throws ClassCastException.
        if (tag == 0) {
            callback.onResolved((BaseResponse) value);
        } else {
            callback.onFailed(CallbackHelper.describe((Throwable) value));
        }
    }
}
