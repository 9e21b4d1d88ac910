/*
 * Keeps the subscription flag read at the previous call in a static field and compares each new
 * reading against it; synchronized makes the read, compare and store one step.
 */
package unnamed;

import android.content.Context;

import ir.privazo.repository.model.shareprefs.CommonServiceProxy;

/**
 * Prepares the subscription check a subscription page starts (SubsCheckService): it remembers
 * whether the user had a subscription when the last such page opened, and when that changed since
 * (a purchase, an expiry, another account) it marks the subscription state changed, so the page
 * loads its list again (CommonServiceProxy.isSubscriptionStateChanged).
 */
public final class SubscriptionCheckInitializer {
    private static Boolean lastSubscribed;

    private SubscriptionCheckInitializer() {
    }

    public static synchronized void init(Context appContext) {
        boolean subscribed = SessionUtils.hasSubscription();
        CommonServiceProxy proxy = SessionUtils.proxy;
        // The first call only records the state. Example: false then true flags a change, while
        // true again does not. lastSubscribed is unboxed, so values are compared, not references.
        // Without a proxy a change goes unflagged, and lastSubscribed still moves on.
        if (lastSubscribed != null && lastSubscribed != subscribed && proxy != null) {
            proxy.setSubscriptionStateChanged(true);
        }
        lastSubscribed = subscribed;
    }
}
