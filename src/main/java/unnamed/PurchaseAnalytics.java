/*
 * Builds a purchase-click analytics event for one book and hands it to the shared tracker. Nothing
 * is logged while no tracker is set.
 */
package unnamed;

import android.os.Bundle;

/** The purchase events of a book's page. */
public final class PurchaseAnalytics {
    private PurchaseAnalytics() {
    }

    /** Logs a click on a book's buy button, with the book, the user, the prices and whether they subscribe. */
    public static void trackPurchase(String bookType, int bookId, int userId, float price, float beforeOffPrice, boolean hasSubscription) {
        // The static tracker is read once into a local, so the null check and the logEvent call
        // use the same instance.
        AnalyticsTracker tracker = Analytics.tracker;
        if (tracker == null) {
            return;
        }
        // The book, user and type keys come from forBook. The price and subscription keys are
        // added on top before logging.
        Bundle bundle = AnalyticsBundles.forBook(bookId, userId, bookType);
        bundle.putFloat("price", price);
        bundle.putFloat("before_off_price", beforeOffPrice);
        bundle.putBoolean("has_subscription", hasSubscription);
        tracker.logEvent(bundle, "bd_purchase_click");
    }
}
