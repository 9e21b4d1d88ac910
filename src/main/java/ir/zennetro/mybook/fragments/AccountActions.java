/*
 * Handles the account screen's taps for the AccountFragment it wraps. Most actions log an
 * analytics event, stop with a no-connection toast when offline, and then start a request, show a
 * dialog or post an OpenUrlEvent on the fragment's event bus. The two charge actions keep their
 * purchase callback in the fragment, so a tap while that callback is live and not cancelled
 * cancels it instead of starting a second purchase. Update checking collects the packages that
 * resolve two view links and sends the merged, de-duplicated list to the API.
 */
package ir.zennetro.mybook.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ir.zennetro.mybook.dialogfragments.AddEmailDialogFragment;
import ir.zennetro.mybook.dialogfragments.AddPhoneDialogFragment;
import ir.zennetro.mybook.fragments.webViewsAnalytics.WebViewAnalyticsFragment;
import ir.zennetro.mybook.iab.PurchaseRepository;
import ir.privazo.dataprovider.data.response.CoreUrlResponse;

import java.util.ArrayList;

import unnamed.AccountChargeCallback;
import unnamed.AccountResultCallback;
import unnamed.AccountInfo;
import unnamed.Analytics;
import unnamed.AnalyticsHolder;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.BookDetailsHost;
import unnamed.OpenUrlEvent;
import unnamed.PurchaseRequest;
import unnamed.SubscriptionChecker;
import unnamed.ThemeProvider;

public final class AccountActions {
    public final AccountFragment fragment;

    public AccountActions(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    /**
     * Progress is started before the package lists are built, and the API result goes to an
     * AccountResultCallback tagged 3.
     */
    public final void checkForUpdate() {
        AnalyticsTracker analyticsTracker = Analytics.tracker;
        if (analyticsTracker != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("status", 1);
            analyticsTracker.logEvent(bundle, "pf_click_update");
        }
        boolean isNetworkAvailable = SubscriptionChecker.isNetworkAvailable();
        final AccountFragment accountFragment = this.fragment;
        if (!isNetworkAvailable) {
            accountFragment.mActivity.showNoConnectionWarningToast();
            return;
        }
        accountFragment.startProgress();
        // One intent is reused: its data is swapped to the second resource link only after the
        // first package list is taken, so each list reflects its own link.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(accountFragment.getResources().getString(2131952329)));
        ArrayList firstPackages = AppUtils.getResolvingPackages(accountFragment.mActivity, intent);
        intent.setData(Uri.parse(accountFragment.getResources().getString(2131952599)));
        ArrayList secondPackages = AppUtils.getResolvingPackages(accountFragment.mActivity, intent);
        try {
            // Drop packages that already appear in the first list
            for (int i = 0; i < secondPackages.size(); i++) {
                // Each name in the second list is compared case-insensitively with every name in
                // the first; on a match it is removed and i is stepped back so the element that
                // slid into slot i is checked next. Example: first [a, B] and second [b, c] leave
                // second as [c], and the merged list is [a, B, c].
                for (int i2 = 0; i2 < firstPackages.size(); i2++) {
                    if (((String) firstPackages.get(i2)).equalsIgnoreCase((String) secondPackages.get(i))) {
                        secondPackages.remove(i);
                        i--;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // If the scan throws, the trace is printed and whatever remains in the second list is
            // still appended below.
            e.printStackTrace();
        }
        firstPackages.addAll(secondPackages);
        accountFragment.repository.api.checkAppUpdates(firstPackages, new AccountResultCallback(this, 3));
    }

    public final void openDebugPanel() {
        AccountFragment accountFragment = this.fragment;
        try {
            // The panel class is loaded by name, so when it is absent from the build the
            // ClassNotFoundException is caught and the tap does nothing.
            Intent intent = new Intent(accountFragment.getContext(), Class.forName("ir.zennetro.mybook.debugpanel.DebugPanelActivity"));
            accountFragment.getContext().startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void chargeByCode() {
        AnalyticsTracker analyticsTracker = Analytics.tracker;
        if (analyticsTracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "code");
            analyticsTracker.logEvent(bundle, "pf_click_charge");
        }
        AccountFragment accountFragment = this.fragment;
        // A live gift callback turns this tap into a cancel: the callback is cancelled and nothing
        // else runs.
        if (AccountFragment.giftCallbackOf(accountFragment) != null && !AccountFragment.giftCallbackOf(accountFragment).cancelled) {
            AccountFragment.giftCallbackOf(accountFragment).cancel();
            return;
        }
        if (!SubscriptionChecker.isNetworkAvailable()) {
            accountFragment.mActivity.showNoConnectionWarningToast();
            return;
        }
        // An unregistered user gets no toast and no purchase; the method just returns after the
        // analytics event.
        if (!SubscriptionChecker.isRegistered()) {
            return;
        }
        AccountFragment.callStartGiftProgress(accountFragment);
        // The callback is stored in the fragment before buyBook and the same instance is passed to
        // it, so a tap during the purchase finds it and cancels it.
        AccountFragment.setGiftCallbackOf(accountFragment, new AccountChargeCallback(this, 0));
        PurchaseRepository purchaseRepository = (PurchaseRepository) AccountFragment.purchaseRepositoryOf(accountFragment);
        // The fifth argument is true when the host has no IAB provider installed, since true ^ x
        // equals !x. The request matches the cash one except for -1 in the third argument where
        // the cash path passes 0.
        PurchaseRequest purchaseRequest = new PurchaseRequest("", 0, -1, null, true ^ ((BookDetailsHost) accountFragment.mActivity).isIabProviderInstalled(), accountFragment.restrictedUtiles.isRestricted(), ThemeProvider.getCurrentTheme().id());
        purchaseRepository.buyBook(purchaseRequest, true, AccountFragment.giftCallbackOf(accountFragment));
    }

    public final void chargeByCash() {
        AnalyticsTracker analyticsTracker = Analytics.tracker;
        if (analyticsTracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "cash");
            analyticsTracker.logEvent(bundle, "pf_click_charge");
        }
        AccountFragment accountFragment = this.fragment;
        // Unlike the code path, cancelling a live charge callback here also ends the charge
        // loading state.
        if (AccountFragment.chargeCallbackOf(accountFragment) != null && !AccountFragment.chargeCallbackOf(accountFragment).cancelled) {
            AccountFragment.chargeCallbackOf(accountFragment).cancel();
            AccountFragment.callFinishChargeLoading(accountFragment);
            return;
        }
        // There is no registration check on this path, so any user who is online reaches the
        // purchase.
        if (!SubscriptionChecker.isNetworkAvailable()) {
            accountFragment.mActivity.showNoConnectionWarningToast();
            return;
        }
        AccountFragment.callStartChargeLoading(accountFragment);
        AccountFragment.setChargeCallbackOf(accountFragment, new AccountChargeCallback(this, 1));
        PurchaseRepository purchaseRepository = (PurchaseRepository) AccountFragment.purchaseRepositoryOf(accountFragment);
        PurchaseRequest purchaseRequest = new PurchaseRequest("", 0, 0, null, !((BookDetailsHost) accountFragment.mActivity).isIabProviderInstalled(), accountFragment.restrictedUtiles.isRestricted(), ThemeProvider.getCurrentTheme().id());
        purchaseRepository.buyBook(purchaseRequest, true, AccountFragment.chargeCallbackOf(accountFragment));
    }

    public final void addEmail() {
        AnalyticsHolder.logAddContactClick("email");
        boolean isNetworkAvailable = SubscriptionChecker.isNetworkAvailable();
        AccountFragment accountFragment = this.fragment;
        if (!isNetworkAvailable) {
            accountFragment.mActivity.showNoConnectionWarningToast();
            return;
        }
        AccountInfo account = accountFragment.commonServiceProxy.getAccountInfo();
        AddEmailDialogFragment addEmailDialogFragment = new AddEmailDialogFragment();
        // The dialog receives -1 when the account has no email and -2 when one exists; in the
        // latter case it is also told whether a phone number is set.
        if (AppUtils.isEmpty(account.email)) {
            addEmailDialogFragment.setBundleArgument(-1, account.email);
        } else {
            addEmailDialogFragment.setBundleArgument(-2, account.email, !AppUtils.isEmpty(account.phone));
        }
        addEmailDialogFragment.show(accountFragment.getMActivity().getSupportFragmentManager(), "");
    }

    public final void addPhone() {
        AnalyticsHolder.logAddContactClick("phone");
        boolean isNetworkAvailable = SubscriptionChecker.isNetworkAvailable();
        AccountFragment accountFragment = this.fragment;
        if (!isNetworkAvailable) {
            accountFragment.mActivity.showNoConnectionWarningToast();
            return;
        }
        AccountInfo account = accountFragment.commonServiceProxy.getAccountInfo();
        AddPhoneDialogFragment addPhoneDialogFragment = new AddPhoneDialogFragment();
        // Mirrors addEmail: -1 with a null third argument when no phone is stored, otherwise -2
        // with whether an email is set.
        if (AppUtils.isEmpty(account.phone)) {
            addPhoneDialogFragment.setBundleArgument(-1, account.phone, null);
        } else {
            addPhoneDialogFragment.setBundleArgument(-2, account.phone, !AppUtils.isEmpty(account.email));
        }
        addPhoneDialogFragment.show(accountFragment.getMActivity().getSupportFragmentManager(), "");
    }

    public final void openInstagram() {
        AnalyticsHolder.logSocialClick("instagram");
        AccountFragment accountFragment = this.fragment;
        // The social links skip the connectivity check; the URL is opened by whichever subscriber
        // handles OpenUrlEvent on the bus.
        accountFragment.eventFlowBus.post(new OpenUrlEvent(accountFragment.commonServiceProxy.getCoreUrls().instagram));
    }

    public final void openTelegram() {
        AnalyticsHolder.logSocialClick("telegram");
        AccountFragment accountFragment = this.fragment;
        accountFragment.eventFlowBus.post(new OpenUrlEvent(accountFragment.commonServiceProxy.getCoreUrls().telegram));
    }

    public final void openTwitter() {
        AnalyticsHolder.logSocialClick("twitter");
        AccountFragment accountFragment = this.fragment;
        accountFragment.eventFlowBus.post(new OpenUrlEvent(accountFragment.commonServiceProxy.getCoreUrls().twitter));
    }

    public final void openReport() {
        AnalyticsTracker analyticsTracker = Analytics.tracker;
        if (analyticsTracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "report");
            analyticsTracker.logEvent(bundle, "pf_click_myactivity");
        }
        AccountFragment accountFragment = this.fragment;
        // Connectivity is checked here through AppUtils.isOnline on the activity rather than
        // SubscriptionChecker.isNetworkAvailable.
        if (!AppUtils.isOnline(accountFragment.mActivity)) {
            accountFragment.mActivity.showNoConnectionWarningToast();
            return;
        }
        CoreUrlResponse urls = accountFragment.commonServiceProxy.getCoreUrls();
        // The link is built from the webview flag, the report URL, the auth token and the current
        // language.
        String url = SubscriptionChecker.buildUrl(urls.reportCardWebview, urls.reportCardUrl, accountFragment.commonServiceProxy.getAuthToken(), SubscriptionChecker.getLanguage());
        // When the flag is set the report opens in an in-app WebViewAnalyticsFragment; otherwise
        // the same URL is posted as an OpenUrlEvent.
        if (urls.reportCardWebview) {
            WebViewAnalyticsFragment webViewAnalyticsFragment = new WebViewAnalyticsFragment();
            webViewAnalyticsFragment.setArguments(WebViewAnalyticsFragment.prepareBundleForReport(url));
            accountFragment.mActivity.startFragment(webViewAnalyticsFragment);
        } else {
            accountFragment.eventFlowBus.post(new OpenUrlEvent(url));
        }
    }
}
