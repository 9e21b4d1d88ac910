package unnamed;

/**
 * Hears how an in-app purchase started with BookDetailsHost.startInAppPurchase ended.
 */
public interface PurchaseListener {
    /** The market's purchase was paid; whoever started it settles it with the server. */
    void onPurchaseFinished(String productId, String purchaseToken);
}
