/*
 * Handles the market's purchase-finished result for a flow the main activity started. Progress
 * always stops first. An OK result with a purchase forwards the product id and token to the
 * purchase listener and ends there. Any other result shows a failure toast, unless the user
 * cancelled. Then, if the listener is a WebViewPurchaseListener whose fragment is a
 * WebViewFragment, that fragment is told the purchase failed.
 */
package unnamed;

import ir.quadebex.android.R;
import ir.zennetro.market.MarketBillingService;
import ir.zennetro.mybook.MainActivity;
import ir.zennetro.mybook.fragments.WebViewFragment;

/**
 * How the market's purchase flow the main activity started ended (kind 6, startInAppPurchase): a
 * paid purchase goes to the purchase listener (its payment page settles it with the server); an
 * unpaid or cancelled one is reported, and a payment page that started it loads again.
 */
public final class PurchaseFlowListener implements MarketBillingService.PurchaseFinishedListener {
    public final IabWrapper iabWrapper;
    public final PurchaseListener purchaseListener;
    public final int kind;
    public final MainActivity activity;

    public PurchaseFlowListener(IabWrapper iabWrapper, PurchaseListener purchaseListener, int kind, MainActivity activity) {
        this.iabWrapper = iabWrapper;
        this.purchaseListener = purchaseListener;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(int result, MarketBillingService.Purchase purchase) {
        activity.stopProgress();
        // RESULT_OK alone is not enough: a null purchase falls through to the failure path.
        if (result == MarketBillingService.RESULT_OK && purchase != null) {
            purchaseListener.onPurchaseFinished(purchase.productId, purchase.token);
            return;
        }
        // A user cancel is silent; every other non-OK code shows the toast.
        if (result != MarketBillingService.RESULT_USER_CANCELED) {
            Toaster.INSTANCE.showFailure(activity, activity.getString(R.string.purchase_market_failed));
        }
        // A cancel also reaches this check, so the web page hears of a cancel as well as of a
        // failure.
        if (purchaseListener instanceof WebViewPurchaseListener
                && ((WebViewPurchaseListener) purchaseListener).fragment instanceof WebViewFragment) {
            WebViewFragment.onPurchaseFailed((WebViewFragment) ((WebViewPurchaseListener) purchaseListener).fragment);
        }
    }
}
