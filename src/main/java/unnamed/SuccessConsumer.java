/*
 * A success-side Consumer whose callback type depends on tag: it casts the stored Object to the
 * listener that the tag names.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import ir.privazo.dataprovider.data.response.CoreUrlResponse;
import ir.zennetro.mybook.core.CoreListener;

/** The answer side of fetchAll (tag 2: the core URLs to a CoreListener) and fetchWithCode (tag 3: the message to a ResultListener). */
public final class SuccessConsumer implements Consumer<Object> {
    public final Object callback;
    public final int tag;

    public SuccessConsumer(Object callback, int tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void accept(Object value) {
        // Only tag 2 is special. Any other tag, not only 3, treats the value as a BaseResponse and
        // the callback as a ResultListener, and sends the message to onSuccess or onError
        // according to isSuccessful. A callback of the wrong type throws ClassCastException.
        switch (tag) {
            case 2:
                ((CoreListener) callback).onSuccess((CoreUrlResponse) value);
                return;
            default: {
                BaseResponse response = (BaseResponse) value;
                if (response.isSuccessful()) {
                    ((ResultListener) callback).onSuccess(response.message);
                } else {
                    ((ResultListener) callback).onError(response.message);
                }
            }
        }
    }
}
