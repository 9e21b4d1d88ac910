// Stand-in for the in-app billing service of the app market (package ir.zennetro.market), which
// can't be had here. It answers that nothing is paid: a purchase flow ends unpaid and no purchase
// is owned, unless a test itself sets one (setPurchased). It is reached only while the market
// package is installed (on this machine only when a test installs it).
package ir.zennetro.market;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarketBillingService {
    public static final String PACKAGE = "ir.zennetro.market";
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;

    /** A purchase the market reports: the product, the app's payload and the order's token. */
    public static final class Purchase {
        public final String productId;
        public final String payload;
        public final String token;

        Purchase(String productId, String payload, String token) {
            this.productId = productId;
            this.payload = payload;
            this.token = token;
        }
    }

    /** Hears how a purchase flow ended: the result code and the purchase (null when unpaid). */
    public interface PurchaseFinishedListener {
        void onPurchaseFinished(int result, Purchase purchase);
    }

    /** The app's open connection to the market's billing service. */
    public static final class Connection {
        public final String packageName;

        Connection(String packageName) {
            this.packageName = packageName;
        }
    }

    private static final MarketBillingService INSTANCE = new MarketBillingService();
    private final Map<String, String> paid = new LinkedHashMap<>();

    /** The billing service and a connection to it, or null when the market is not installed. */
    public static Connection connect(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return new Connection(context.getPackageName());
    }

    public static MarketBillingService service() {
        return INSTANCE;
    }

    /** For tests only: the market reports the product as paid, with this order token. */
    public static void setPurchased(String productId, String token) {
        synchronized (INSTANCE) {
            INSTANCE.paid.put(productId, token);
        }
    }

    /** For tests only: nothing is paid again. */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.paid.clear();
        }
    }

    public boolean isBillingSupported(Connection connection) {
        return connection != null;
    }

    /** The purchases the market holds for the app. */
    public synchronized List<Purchase> getPurchases(Connection connection) {
        List<Purchase> purchases = new ArrayList<>();
        if (connection != null) {
            for (Map.Entry<String, String> entry : paid.entrySet()) {
                purchases.add(new Purchase(entry.getKey(), null, entry.getValue()));
            }
        }
        return purchases;
    }

    /** Runs the market's purchase of the product; unpaid unless a test set it. */
    public void launchPurchaseFlow(Connection connection, Activity activity, String productId,
                                   PurchaseFinishedListener listener, String payload) {
        String token;
        synchronized (this) {
            token = connection == null ? null : paid.get(productId);
        }
        if (token == null) {
            listener.onPurchaseFinished(RESULT_ITEM_UNAVAILABLE, null);
        } else {
            listener.onPurchaseFinished(RESULT_OK, new Purchase(productId, payload, token));
        }
    }
}
