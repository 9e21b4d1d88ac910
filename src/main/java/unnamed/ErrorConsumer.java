/*
 * Turns an Rx failure into display text and hands it to the waiting listener. The tag picks both
 * the listener's kind and which failure method gets the text, so the callback must be of the kind
 * its tag names.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import ir.zennetro.mybook.core.CoreListener;

/** The failure side of fetchWithCode (tag 20, a ResultListener) and fetchAll (tag 21, a CoreListener). */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final Object callback;
    public final int tag;

    public ErrorConsumer(Object callback, int tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void accept(Throwable error) {
        String message = CallbackHelper.describe(error);
        // Any tag other than 21 is cast to ResultListener, so the tag and the callback's kind must
        // match.
        if (tag == 21) {
            ((CoreListener) callback).onFailure(message);
        } else {
            ((ResultListener) callback).onError(message);
        }
    }
}
