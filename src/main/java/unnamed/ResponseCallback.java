/*
 * Adapts the shared post-service listener to two abstract outcomes. The listener's message-only
 * success is forwarded to onSuccess with the message as the answer, and its failure is forwarded
 * to onError. A subclass must implement just those two, and may override onSubscriptionInfo, which
 * does nothing by default.
 */
package unnamed;

import ir.privazo.repository.callback.GenericPostServiceResponseCallback;

/**
 * The callback of a request whose answer the caller reads: onSuccess gets the answer object (the
 * caller casts it to the response type of its call), onError the text to show.
 */
public abstract class ResponseCallback implements GenericPostServiceResponseCallback.Listener {

    public abstract void onSuccess(Object response);

    public abstract void onError(String message);

    /** The subscription state an order or purchase answer carried. */
    public void onSubscriptionInfo(SubscriptionInfo subscriptionInfo) {
    }

    /** A request answered with a message only: the message is the answer. */
    @Override
    public void onSuccessMessage(String message) {
        onSuccess(message);
    }

    @Override
    public void onFailure(String message) {
        onError(message);
    }
}
