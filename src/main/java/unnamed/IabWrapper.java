/*
 * Owns the billing helper of the main activity. Setup starts when the wrapper is built and reports
 * to the listener. processPurchase routes a purchase by whether the market app is installed, and
 * dispose clears the purchase listener and then releases the helper. dispose is the last call the
 * wrapper should get.
 */
package unnamed;

import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.zennetro.mybook.MainActivity;

/**
 * The main activity's in-app billing: the market's billing helper, set up when the wrapper is made
 * (the listener hears the outcome), and the purchase listener of the purchase flow running now.
 * A purchase the server allows to be paid in the market goes on as a web payment when the market
 * is not installed (handleIabMissing) or cannot bill (restartTask).
 */
public final class IabWrapper {
    public final MainActivity activity;
    public final IabListener listener;
    public final PrivazoAppRepository repository;
    public final BillingHelper billingHelper;
    public PurchaseListener purchaseListener;

    public IabWrapper(MainActivity activity, IabListener listener, PrivazoAppRepository repository) {
        this.activity = activity;
        this.listener = listener;
        this.repository = repository;
        this.billingHelper = new BillingHelper(activity);
        // Setup starts here, before any purchase can be processed, so callers never start it
        // themselves.
        billingHelper.startSetup(listener);
    }

    public void processPurchase(PurchaseProcess process, boolean iabProviderInstalled) {
        if (!iabProviderInstalled) {
            process.handleIabMissing();
        } else {
            // The purchase goes on from the server's answer: its payment page starts the market's
            // purchase flow (BookDetailsHost.startInAppPurchase) when the market can bill.
            process.restartTask();
        }
    }

    public void dispose() {
        // Cleared so the wrapper no longer holds the listener of the flow that was running.
        purchaseListener = null;
        billingHelper.dispose();
    }
}
