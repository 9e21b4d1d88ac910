/*
 * Connects to the billing service and records in setupDone whether it can bill. dispose ends that.
 * The two check methods throw IllegalStateException when the helper is used after dispose or
 * before a successful setup.
 */
package unnamed;

import android.content.Context;

import ir.zennetro.market.MarketBillingService;

/**
 * The app's side of the market's in-app billing: it connects to the market's billing service
 * (the market app, package ir.zennetro.market, must be installed) and checks that it can bill.
 * The purchase flow runs on the service through the connection (service.launchPurchaseFlow);
 * using the helper before set-up or after it was disposed of is a programming error.
 */
public final class BillingHelper {
    public final Context context;
    public MarketBillingService service;
    public MarketBillingService.Connection connection;
    public boolean setupDone;
    public boolean disposed;

    public BillingHelper(Context context) {
        // Keeps only the application context, so the helper holds no reference to an Activity
        // passed in.
        this.context = context.getApplicationContext();
    }

    /** Connects to the market; the listener hears whether in-app billing is available. */
    public void startSetup(IabListener listener) {
        checkNotDisposed();
        connection = MarketBillingService.connect(context);
        // When connect returns null, no service is fetched and setupDone keeps its earlier value.
        // On a new helper that value is false, so the listener hears false.
        if (connection != null) {
            service = MarketBillingService.service();
            setupDone = service.isBillingSupported(connection);
        }
        // The listener is always called, synchronously, before startSetup returns.
        listener.onIabSetupFinished(setupDone);
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    public void dispose() {
        setupDone = false;
        // Afterwards every startSetup throws, and checkSetupDone throws as well because setupDone
        // is false.
        disposed = true;
        service = null;
        connection = null;
    }
}
