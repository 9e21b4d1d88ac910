package unnamed;

/** Where the app's purchases are asked for (ir.zennetro.mybook.iab.PurchaseRepository). */
public interface PurchaseSource {
    /**
     * Asks the server for the purchase: its answer (a PaymentRequest with the payment page, or the
     * store's in-app billing) goes to the callback.
     */
    void buyBook(PurchaseRequest request, boolean showMessage, ResponseCallback callback);
}
