/*
 * Both outcomes stop the activity's progress first, so the spinner ends even when the user
 * cancelled or the activity is gone. On success a non-empty payment address opens in a new web
 * view fragment; an empty one does nothing. On error a non-empty message is shown as an error
 * toast unless the request was cancelled.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.zennetro.mybook.MainActivity;
import ir.zennetro.mybook.fragments.WebViewFragment;

/**
 * The answer to a book bought as a gift (kind 1, from the player): the server's payment page for
 * the gift opens in the app's web view. The user may cancel the progress while the request is out;
 * a cancelled callback only ends the progress.
 */
public final class GiftPurchaseCallback extends CancelableCallback {
    public final int kind;
    public final MainActivity activity;
    public final BookWrapper book;

    public GiftPurchaseCallback(int kind, MainActivity activity, BookWrapper book) {
        this.kind = kind;
        this.activity = activity;
        this.book = book;
    }

    @Override
    public void onSuccess(Object response) {
        activity.stopProgress();
        // A destroyed activity cannot start a fragment, so the answer is dropped.
        if (cancelled || activity.isActivityDestroyed()) {
            return;
        }
        PaymentRequest payment = (PaymentRequest) response;
        if (AppUtils.isEmpty(payment.paymentUrl)) {
            return;
        }
        WebViewFragment webViewFragment = new WebViewFragment();
        // The gift is purchase type 3, which the payment page shows in its mode 3.
        webViewFragment.setArguments(WebViewFragment.prepareBundleForUrl(3, payment.paymentUrl));
        activity.startFragment(webViewFragment);
    }

    @Override
    public void onError(String message) {
        activity.stopProgress();
        if (!cancelled && !AppUtils.isEmpty(message)) {
            activity.showToast(message, null, ToastStyles.ERROR);
        }
    }
}
