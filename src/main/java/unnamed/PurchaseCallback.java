/*
 * Routes the server's answer to a book purchase request to the book controller. An answer with a
 * payment URL but no download URL hides loading and starts payment. Anything else, including a
 * null answer or an error, goes to onBookInfoLoaded.
 */
package unnamed;

/**
 * The answer to a book's purchase request (kind 3 is a book controller's): a payment page to open,
 * or the book's download information. Either way the purchase request is no longer running.
 */
public final class PurchaseCallback extends ResponseCallback {
    public final int kind;
    private final BookOpenController controller;
    private final PurchaseRequest request;

    public PurchaseCallback(int kind, BookOpenController controller, PurchaseRequest request) {
        this.kind = kind;
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void onSuccess(Object response) {
        // The running flag is cleared before anything else, on success and on error alike.
        PurchaseState.inProgress.set(false);
        BookDownloadInfo info = (BookDownloadInfo) response;
        // With paymentUrl set and downloadUrl empty, payment opens. When both are set, the
        // download wins and the info counts as loaded.
        if (info != null && !AppUtils.isEmpty(info.paymentUrl) && AppUtils.isEmpty(info.downloadUrl)) {
            controller.bookView.hideLoading();
            controller.startPayment(info, request);
        } else {
            controller.onBookInfoLoaded(info);
        }
    }

    @Override
    public void onError(String message) {
        PurchaseState.inProgress.set(false);
        // A failure is passed on as null info.
        controller.onBookInfoLoaded(null);
    }
}
