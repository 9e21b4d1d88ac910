/*
 * Drives the screen side of one purchase and owns its progress dialog. Every cancel, reset,
 * prepare and complete path dismisses that dialog. handleResponse instead turns the answer's
 * parameters into a form body and opens the main activity's payment web view. The five complete
 * variants share one path: it dismisses progress and shows the server's message when there is one.
 * The subscription store is taken from the repository's proxy at construction.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.zennetro.mybook.MainActivity;

/**
 * A purchase started on a page (variant 0 a book, 1 a gift, 2 a bundle, 3 credit, any other a
 * subscription; ResponseDispatcher kind 0 hears the server): progress shows while the server
 * answers; the answer opens the payment page, goes to the market's in-app billing (then back here
 * through handleResponse when the market can't take it) or completes the purchase.
 */
public class PurchasePresenter {
    public final int variant;
    public final MainActivity activity;
    public final Context context;
    public final Dialog progress;
    public final PrivazoAppRepository repositories;
    /** Keeps the subscription's desk an answer carries. */
    public final CommonServiceProxy subscriptionStore;
    /** Keeps the desk's first book as the last one read. */
    public final Prefs bookOpener;

    public PurchasePresenter(int variant, MainActivity activity, Dialog progress, PrivazoAppRepository repositories, Prefs prefs) {
        this.variant = variant;
        this.activity = activity;
        // The same object as activity, kept under the Context type.
        this.context = activity;
        this.progress = progress;
        this.repositories = repositories;
        // The proxy is read once here, so a later change to repositories.proxy is not seen by this
        // presenter.
        this.subscriptionStore = repositories.proxy;
        this.bookOpener = prefs;
    }

    public void hideProgress() {
        progress.dismiss();
    }

    /** The purchase was called off; reason tells by whom (1 the user, 2 the market). */
    public void cancel(int reason) {
        // A cancel by the user and a cancel by the market end the same way, with the dialog
        // dismissed.
        hideProgress();
    }

    public void resetState() {
        hideProgress();
    }

    /** The market can't take the purchase: the server's answer leads to its payment page. */
    public void handleResponse(PurchaseResponse response, PurchaseRequest request) {
        // Progress is not dismissed on this path, unlike the prepare methods.
        openWebPayment(response, request);
    }

    public void prepareWebPurchase() {
        hideProgress();
    }

    public void prepareBundleWebPurchase() {
        hideProgress();
    }

    public void prepareCreditWebPurchase() {
        hideProgress();
    }

    /** The payment page, with the answer's parameters posted to it as key=value pairs. */
    public void openWebPayment(PurchaseResponse response, PurchaseRequest request) {
        // Each pair ends with '&'. Parameters a=1 and b=2 give "a=1&b=2&"; null parameters give an
        // empty body.
        StringBuilder data = new StringBuilder();
        if (response.parameters != null) {
            for (PaymentParameter parameter : response.parameters) {
                data.append(parameter.key).append('=').append(parameter.value).append('&');
            }
        }
        // No post-processor is passed, only the URL, the body and the request.
        activity.startWebViewFragmentForPayment(response.paymentUrl, data.toString(), request, null);
    }

    /**
     * The five complete methods differ only in name and all run the same private complete.
     */
    public void completePurchase(PurchaseResponse response) {
        complete(response);
    }

    public void completeGiftPurchase(PurchaseResponse response) {
        complete(response);
    }

    public void completeBundlePurchase(PurchaseResponse response) {
        complete(response);
    }

    public void completeCreditPurchase(PurchaseResponse response) {
        complete(response);
    }

    public void completeSubscriptionPurchase(PurchaseResponse response) {
        complete(response);
    }

    /** Paid with no payment page (credit, a free item): the server's message, if any, is shown. */
    private void complete(PurchaseResponse response) {
        hideProgress();
        // Only a non-empty message is shown, and always as a success toast.
        if (!AppUtils.isEmpty(response.message)) {
            activity.showToast(response.message, null, ToastStyles.SUCCESS);
        }
    }
}
