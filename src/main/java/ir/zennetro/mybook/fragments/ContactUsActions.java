/*
 * Handles the contact-us screen's actions. Each action logs an analytics event when a tracker is
 * set. The message actions build a URL from the core URLs, auth token and language, then go
 * through openUrlOrEvent, which checks the network and either opens the page in an in-app web view
 * or posts an open-url event on the bus. The book suggestion action sends logged-out users to the
 * register sheet and others to the suggestion form.
 */
package ir.zennetro.mybook.fragments;

import android.view.View;

import ir.zennetro.mybook.fragments.webViewsAnalytics.WebViewAnalyticsFragment;
import ir.privazo.dataprovider.data.response.CoreUrlResponse;

import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.LibraryHostActivity;
import unnamed.OpenUrlEvent;
import unnamed.RegisterResultAction;
import unnamed.SessionUtils;

public final class ContactUsActions
{
	public final ContactUsFragment fragment;
	
	public ContactUsActions(final ContactUsFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * The same messageBoxWebview flag is passed both to buildUrl and as the open mode, so it
	 * decides the URL's form and where it opens.
	 */
	public final void openMessageHistory() {
		final AnalyticsTracker logger = Analytics.tracker;
		if (logger != null) {
			logger.logEvent(null, "pf_click_messagehistory");
		}
		final CoreUrlResponse urls = this.fragment.commonServiceProxy.getCoreUrls();
		this.openUrlOrEvent(SessionUtils.buildUrl(urls.messageBoxWebview, urls.messageBoxUrl, this.fragment.commonServiceProxy.getAuthToken(), SessionUtils.getLanguage()), urls.messageBoxWebview);
	}
	
	/**
	 * When offline, only a warning toast shows and nothing opens. When true, a
	 * WebViewAnalyticsFragment is started in the host activity. When false, an OpenUrlEvent is
	 * posted on the event bus so that other code handles the URL.
	 */
	public final void openUrlOrEvent(final String url, final boolean openInWebView) {
		if (!SessionUtils.isNetworkAvailable()) {
			this.fragment.mActivity.showNoConnectionWarningToast();
			return;
		}
		if (openInWebView) {
			final WebViewAnalyticsFragment audioFragment = new WebViewAnalyticsFragment();
			audioFragment.setArguments(WebViewAnalyticsFragment.prepareBundleForContactUsPages(url));
			this.fragment.mActivity.startFragment(audioFragment);
		}
		else {
			this.fragment.eventFlowBus.post(new OpenUrlEvent(url));
		}
	}
	
	public final void onSuggestBookClicked(final View view) {
		final AnalyticsTracker logger = Analytics.tracker;
		if (logger != null) {
			logger.logEvent(null, "pf_click_suggestbook");
		}
		if (!SessionUtils.isNetworkAvailable()) {
			this.fragment.mActivity.showNoConnectionWarningToast();
		}
		// The action is built before the login check, but only the logged-out branch passes it on,
		// to the register sheet.
		final RegisterResultAction action = new RegisterResultAction(0, this, view);
		if (!SessionUtils.isLoggedIn()) {
			((LibraryHostActivity)this.fragment.mActivity).startRegisterBottomSheetActivity(action);
		}
		else {
			this.fragment.getMActivity().startFragment(new SendBookSuggestionFragment());
		}
	}
	
	/**
	 * Works like openMessageHistory, but builds the URL from messageBoxSendUrl instead of
	 * messageBoxUrl.
	 */
	public final void onMessageSupportClicked() {
		final AnalyticsTracker logger = Analytics.tracker;
		if (logger != null) {
			logger.logEvent(null, "pf_click_messagesupport");
		}
		final CoreUrlResponse urls = this.fragment.commonServiceProxy.getCoreUrls();
		this.openUrlOrEvent(SessionUtils.buildUrl(urls.messageBoxWebview, urls.messageBoxSendUrl, this.fragment.commonServiceProxy.getAuthToken(), SessionUtils.getLanguage()), urls.messageBoxWebview);
	}
}
