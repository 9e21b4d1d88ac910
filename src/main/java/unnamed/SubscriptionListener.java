/*
 * Single-method callback through which a log-in answer's subscription info is delivered.
 */
package unnamed;

/** Hears the subscription state, with the books on the desk, that a log-in answer carries. */
public interface SubscriptionListener {
    void onSubscriptionReceived(SubscriptionInfo subscriptionInfo);
}
