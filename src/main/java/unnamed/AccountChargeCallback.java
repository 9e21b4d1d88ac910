/*
 * Ends the progress indicator that matches the kind, then acts on the answer only if the request
 * was not cancelled and the fragment is still attached.
 */
package unnamed;

import ir.zennetro.mybook.fragments.AccountActions;
import ir.zennetro.mybook.fragments.AccountFragment;
import ir.zennetro.mybook.fragments.WebViewFragment;

/**
 * The answer to a wallet charge from the account page: kind 0 by gift code, 1 by payment. The
 * server's payment page opens in the app's web view; a cancelled request only ends its progress.
 */
public final class AccountChargeCallback extends CancelableCallback {
    public final AccountActions actions;
    public final int kind;

    public AccountChargeCallback(AccountActions actions, int kind) {
        this.actions = actions;
        this.kind = kind;
    }

    /**
     * Kind 0 ends the gift-code progress; every other kind, not only 1, ends the charge loading.
     */
    private void finish() {
        if (kind == 0) {
            AccountFragment.callFinishGiftProgress(actions.fragment);
        } else {
            AccountFragment.callFinishChargeLoading(actions.fragment);
        }
    }

    @Override
    public void onSuccess(Object response) {
        AccountFragment fragment = actions.fragment;
        // finish runs before the cancel and attach checks, so the progress always stops, even for
        // a cancelled request.
        finish();
        if (cancelled || !fragment.isAdded()) {
            return;
        }
        // The response is cast to PaymentRequest, and an empty paymentUrl opens nothing.
        PaymentRequest payment = (PaymentRequest) response;
        if (!AppUtils.isEmpty(payment.paymentUrl)) {
            WebViewFragment webViewFragment = new WebViewFragment();
            webViewFragment.setArguments(WebViewFragment.prepareBundleForUrl(2, payment.paymentUrl));
            fragment.mActivity.startFragment(webViewFragment);
        }
    }

    @Override
    public void onError(String message) {
        AccountFragment fragment = actions.fragment;
        finish();
        // A failure toast needs an uncancelled request, an attached fragment and a non-empty
        // message.
        if (!cancelled && fragment.isAdded() && !AppUtils.isEmpty(message)) {
            Toaster.INSTANCE.showFailure(fragment.mActivity, message);
        }
    }
}
