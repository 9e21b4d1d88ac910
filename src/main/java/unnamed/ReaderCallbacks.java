/*
 * The contract the host screen implements so the book controller can open a reader, start payment
 * or sign-in, and check for an in-app billing provider.
 */
package unnamed;

/** What a book's open/download controller asks of the main screen: the readers, payment, sign-in and the store's presence. */
public interface ReaderCallbacks {
    void requestOpenEpub(String extraKey, int bookFileId);

    void requestOpenPDF(String extraKey, int bookFileId);

    /** Opens the payment page, posting data to it; the processor hears when the user leaves it. */
    void startWebViewFragmentForPayment(String url, String data, PurchaseRequest purchaseRequest, PaymentPostProcessor postProcessor);

    void startRegisterBottomSheetActivity(LoginCallback loginCallback);

    boolean isIabProviderInstalled();
}
