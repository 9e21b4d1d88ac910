/*
 * Immutable event carrying the pushed JSON as a raw, unparsed string.
 */
package unnamed;

/**
 * A pushed subscription state (JSON of the account info).
 */
public final class SubscriptionSyncEvent {
    public final String payload;

    public SubscriptionSyncEvent(String payload) {
        this.payload = payload;
    }
}
