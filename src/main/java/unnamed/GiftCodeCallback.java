/*
 * Ends whichever progress the charge started, then, if the answer is still wanted and the fragment
 * is attached, opens the returned payment address in a new web view fragment or shows the error as
 * a failure toast. The progress is ended first on every path, so a cancelled or detached request
 * never leaves a spinner running. An empty payment address or message does nothing more.
 */
package unnamed;

import ir.zennetro.mybook.fragments.BaseProfileFragment;
import ir.zennetro.mybook.fragments.WebViewFragment;

/**
 * The answer to a wallet charge from the profile: kind 0 by gift code, 1 by payment. The server
 * answers with its payment page, which opens in the app's web view; a cancelled request only ends
 * its progress.
 */
public final class GiftCodeCallback extends CancelableCallback {
    public final BaseProfileFragment fragment;
    public final int kind;

    public GiftCodeCallback(BaseProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /**
     * Kind 0 ends the gift-code progress; any other kind ends the charge-address loading.
     */
    private void finish() {
        if (kind == 0) {
            fragment.finishGiftProgress();
        } else {
            fragment.finishLoadingForChargeUrl();
        }
    }

    @Override
    public void onSuccess(Object response) {
        finish();
        // The fragment must still be attached, since its mActivity is used to open the page.
        if (cancelled || !fragment.isAdded()) {
            return;
        }
        PaymentRequest payment = (PaymentRequest) response;
        if (!AppUtils.isEmpty(payment.paymentUrl)) {
            WebViewFragment webViewFragment = new WebViewFragment();
            webViewFragment.setArguments(WebViewFragment.prepareBundleForUrl(2, payment.paymentUrl));
            fragment.mActivity.startFragment(webViewFragment);
        }
    }

    @Override
    public void onError(String message) {
        finish();
        if (!cancelled && fragment.isAdded() && !AppUtils.isEmpty(message)) {
            Toaster.INSTANCE.showFailure(fragment.mActivity, message);
        }
    }
}
