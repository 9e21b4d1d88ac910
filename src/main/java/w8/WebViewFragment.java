/*
 * Shows one shop page in a WebView, driven by AboutBookPresenter. The presenter decides what to
 * load and calls back through loadPage, reloadPage, passToken and the loading and error methods.
 * The WebViewClient reports page start, finish and main-frame errors back to the presenter. The
 * token reaches pages in three ways: the Authorization header, a cookie for the page's URL, and a
 * window.setToken call in pages that share the loaded page's origin. EventBus events renew the
 * token or force a reload. Page-side calls through WebAppInterface are posted to the main thread
 * and run on MainActivity only while the view shows a page of the loaded origin.
 */
package w8;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.Map;

import javax.inject.Inject;

import databinding.FragmentWebViewBinding;
import ir.quadebex.android.App;
import ir.quadebex.android.event.system.SendTokenToFront;
import ir.quadebex.android.event.system.WebViewReloadEvent;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.request.LibrraryPlayButtonRequestWrap;
import ir.quadebex.android.ui.activity.MainActivity;
import ir.quadebex.android.util.PaymentUrlGenerator;
import ir.quadebex.android.util.SizeUtils;
import ir.quadebex.android.util.StoreKit.StoreHelper;
import j8.AboutBookPresenter;

/**
 * A shop page in a web view: the shop, categories and profile tabs of the main screen, and the
 * page of the playing book in the player panel. Pages load with the user's token and get a renewed
 * one without a reload. The page reaches the app through the "Android" JavaScript object (play a
 * book, open the library or the settings, pay or buy in the store, share, rate, sign out...).
 */
public class WebViewFragment extends Fragment implements AboutBookPresenter.WebPageView {

    @Inject
    AboutBookPresenter presenter;
    private FragmentWebViewBinding binding;
    /**
     * Bottom margin in dp, kept until the view exists; -1 leaves the layout's.
     */
    private int bottomMarginDp = -1;
    /**
     * Bound to the main looper, so runnables posted from the bridge's thread run where views and
     * the activity may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The last page the app itself loaded; only pages of its origin reach the app and its token.
     */
    private String pageUrl;

    public WebViewFragment() {
    }

    private static String origin(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
    }

    private boolean isOwnPage(String url) {
        String origin = origin(url);
        // When pageUrl is null, origin(pageUrl) is null and equalsIgnoreCase returns false, so
        // nothing counts as the app's own page before the first loadPage.
        return origin != null && origin.equalsIgnoreCase(origin(pageUrl));
    }

    /**
     * The main screen hands the fragment its page and token before the fragment is attached, so
     * the presenter is injected on first use, from the app's graph.
     */
    private AboutBookPresenter getPresenter() {
        if (presenter == null) {
            // Called from onCreate and from the main screen's setters, whichever comes first; the
            // field is filled once.
            App.getAppComponent().plusMainActivityComponent().plusAboutBookFragmentComponent().inject(this);
        }
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored token is handed to the presenter before any view exists; an empty or missing
        // token leaves the presenter unchanged.
        String storedToken = new SharedPreferenceProvider().getToken();
        if (!TextUtils.isEmpty(storedToken)) {
            getPresenter().setToken(storedToken);
        }
        // EventBus throws when an object registers twice, so the check lets onCreate run again on
        // the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWebViewBinding.inflate(inflater, container, false);
        setupWebView();
        binding.retryButton.setOnClickListener(v -> getPresenter().refresh());
        applyBottomMargin();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter().attachView(this);
    }

    @Override
    public void onDestroyView() {
        getPresenter().detachView();
        // The WebView is destroyed with the view it belongs to; the next onCreateView inflates and
        // sets up a new one.
        binding.webView.destroy();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistered only in onDestroy, so token and reload events still reach the presenter
        // while the view is gone.
        EventBus.getDefault().unregister(this);
        getPresenter().destroy();
        super.onDestroy();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView() {
        WebSettings settings = binding.webView.getSettings();
        // The shop pages need JavaScript and DOM storage, and the bridge below only works with
        // JavaScript on.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Lets page media start without a tap inside the WebView.
        settings.setMediaPlaybackRequiresUserGesture(false);
        CookieManager.getInstance().setAcceptCookie(true);
        // The bridge is exposed to the page under the global name "Android"; its methods check the
        // page origin before acting.
        binding.webView.addJavascriptInterface(new WebAppInterface(), "Android");
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web pages stay in this view; other schemes (tel:, mailto:, store links) go to the
                // app that handles them.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // False lets the WebView load http and https links itself.
                    return false;
                }
                MainActivity host = host();
                if (host != null) {
                    try {
                        host.openUrl(url);
                    } catch (Exception e) {
                        // No app for this link.
                    }
                }
                // True tells the WebView not to load other schemes itself, whether or not the host
                // opened them.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getPresenter().onPageStarted();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getPresenter().onPageFinished();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a page that failed as a whole counts, not one of its images or scripts.
                if (request.isForMainFrame()) {
                    getPresenter().onPageError();
                }
            }
        });
    }

    private void applyBottomMargin() {
        // A margin set before the view exists stays in bottomMarginDp, and onCreateView applies
        // it; -1 leaves the layout's own margin.
        if (binding == null || bottomMarginDp < 0) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.webViewContainer.getLayoutParams();
        // For example, 112 dp is converted to pixels for the screen's density by SizeUtils.
        params.bottomMargin = SizeUtils.dpToPx(bottomMarginDp);
        binding.webViewContainer.setLayoutParams(params);
    }

    private MainActivity host() {
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    // Called by the main screen.

    public void setUrl(String url) {
        getPresenter().setUrl(url);
    }

    public void loadUrl(String url) {
        getPresenter().loadUrl(url);
    }

    public void reload() {
        getPresenter().reload();
    }

    public void refresh() {
        getPresenter().refresh();
    }

    /**
     * Goes back in the page's history; on its first page nothing happens.
     */
    public void goBack() {
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
        }
    }

    public void onTabReselected() {
        getPresenter().onTabReselected();
    }

    public void onShown() {
        getPresenter().onShown();
    }

    /**
     * @param bottomMargin in dp: room for the bottom navigation (56) and the player header (112)
     */
    public void setBottomMargin(int bottomMargin) {
        bottomMarginDp = bottomMargin;
        // Applies right away when a view exists, otherwise waits for onCreateView.
        applyBottomMargin();
    }

    public void setToken(String token) {
        getPresenter().setToken(token);
    }

    /**
     * The page moved in its history, as the page itself asked through the main screen.
     */
    public void updateState(boolean isBack) {
        if (isBack) {
            goBack();
        } else if (binding != null && binding.webView.canGoForward()) {
            binding.webView.goForward();
        }
    }

    public void openBook(String identifier) {
        getPresenter().openBook(identifier);
    }

    public void openShopPage() {
        getPresenter().openShopPage();
    }

    public void search(String query) {
        getPresenter().search(query);
    }

    public void applyFilter(String filter) {
        getPresenter().applyFilter(filter);
    }

    /**
     * Loads the page of the book in the shop; the player panel shows it.
     */
    void showAboutBook(AudioBook book) {
        getPresenter().showAboutBook(book);
    }

    // AboutBookPresenter.WebPageView

    @Override
    public void loadPage(String url, Map<String, String> headers) {
        // Recorded before the load starts, so the origin check in passToken and the bridge is made
        // against this URL.
        pageUrl = url;
        String token = headers.get("Authorization");
        if (token != null) {
            // The cookie gets the header value after its first space: "Bearer abc" gives "abc".
            // With no space, indexOf is -1, so the whole value is used.
            CookieManager.getInstance().setCookie(url, "token=" + token.substring(token.indexOf(' ') + 1));
        }
        // Relies on a live binding, so the presenter must call this only between attachView and
        // detachView.
        binding.webView.loadUrl(url, headers);
    }

    @Override
    public void reloadPage() {
        binding.webView.reload();
    }

    @Override
    public void passToken(String token) {
        String url = binding.webView.getUrl();
        // The cookie renewal is made for the last loaded URL even when the view has since moved to
        // another origin.
        if (pageUrl != null) {
            CookieManager.getInstance().setCookie(pageUrl, "token=" + token);
        }
        if (isOwnPage(url)) {
            // JSONObject.quote turns the token into a quoted, escaped JS string literal. The guard
            // on window.setToken skips pages that define no such function, leaving them to the
            // cookie.
            binding.webView.evaluateJavascript("window.setToken && window.setToken(" + JSONObject.quote(token) + ")", null);
        }
    }

    @Override
    public void showLoading() {
        if (binding != null) {
            // Loading and error states can be pushed while the view is gone; only the loading
            // calls check the binding.
            binding.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (binding != null) {
            binding.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        binding.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        binding.errorView.setVisibility(View.GONE);
    }

    @Override
    public void onPageLoaded() {
        MainActivity host = host();
        if (host != null) {
            host.onPresenterLoaded();
        }
    }

    @Override
    public void onPageError() {
        MainActivity host = host();
        if (host != null) {
            host.onPresenterError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenRenewed(SendTokenToFront event) {
        // The event carries no token; the current one is read from preferences.
        getPresenter().setToken(new SharedPreferenceProvider().getToken());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadRequested(WebViewReloadEvent event) {
        // Forwarded to the presenter, which decides how to reload with or without a view.
        getPresenter().reload();
    }

    /**
     * What the page may ask of the app. Calls arrive on the web view's own thread and are run on
     * the main thread, while the fragment is on the main screen.
     */
    public final class WebAppInterface {

        /**
         * The page's URL, the host and the binding are read inside the posted runnable, so the
         * checks reflect the state when the action runs, not when the page called.
         */
        private void onMain(HostAction action) {
            mainHandler.post(() -> {
                MainActivity host = host();
                // The action is dropped if the fragment has left MainActivity, its view is gone,
                // or the WebView now shows a page of another origin.
                if (host != null && binding != null && isOwnPage(binding.webView.getUrl())) {
                    action.run(host);
                }
            });
        }

        /**
         * The page went back or forward in its own history.
         */
        @JavascriptInterface
        public void changeTab(int position, boolean isBack) {
            // getPresenter().getPageTag() tells the host which tab's page moved.
            onMain(host -> host.handleTabChange(position, getPresenter().getPageTag(), isBack));
        }

        /**
         * Plays a book of the library; the request is the book as JSON (audioBookId, identifier,
         * title, image, genreIdentifier, genreTitle, isOwner).
         */
        @JavascriptInterface
        public void play(String bookJson) {
            // Parsing happens on the bridge's thread, before posting; only the parsed request
            // crosses to the main thread.
            LibrraryPlayButtonRequestWrap request = new Gson().fromJson(bookJson, LibrraryPlayButtonRequestWrap.class);
            onMain(host -> host.playFromLibrary(request));
        }

        @JavascriptInterface
        public void showLibrary() {
            onMain(MainActivity::showLibraryTabAndRefresh);
        }

        @JavascriptInterface
        public void refreshLibrary() {
            // The page tag is passed so the host knows which page asked.
            onMain(host -> host.refreshLibraryTab(getPresenter().getPageTag()));
        }

        @JavascriptInterface
        public void refresh() {
            onMain(host -> host.refreshFragmentByTag(getPresenter().getPageTag()));
        }

        @JavascriptInterface
        public void openSettings() {
            onMain(MainActivity::showSettingsTab);
        }

        @JavascriptInterface
        public void collapsePlayer() {
            onMain(MainActivity::collapsePanelFromFragment);
        }

        /**
         * Opens the checkout page of the shop for the given page path, signed with the user's
         * ticket, in the browser.
         */
        @JavascriptInterface
        public void pay(String urlPage) {
            // The URL is built from the page path by PaymentUrlGenerator, and the host starts the
            // resulting ACTION_VIEW intent.
            onMain(host -> host.startPaymentIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PaymentUrlGenerator.generate(urlPage)))));
        }

        /**
         * Buys a product in the app store, once the store's setup (which binds to it
         * asynchronously) has succeeded; the store's answer comes back as a page load of the
         * profile tab.
         */
        @JavascriptInterface
        public void purchase(String sku, String developerPayload) {
            onMain(host -> {
                StoreHelper storeHelper = StoreHelper.getInstance();
                // The store helper is set up against this host only once; later purchases reuse
                // it.
                if (storeHelper.getIabHelper() == null) {
                    storeHelper.setupHelper(host);
                }
                // If setup leaves no helper, the purchase is dropped. Otherwise whenReady delays
                // startPurchase until the store's setup has finished.
                if (storeHelper.getIabHelper() != null) {
                    storeHelper.getIabHelper().whenReady(() -> storeHelper.startPurchase(sku, developerPayload));
                }
            });
        }

        @JavascriptInterface
        public void share(String url, String text) {
            onMain(host -> host.shareText(url, text));
        }

        @JavascriptInterface
        public void openUrl(String url) {
            onMain(host -> host.openUrl(url));
        }

        @JavascriptInterface
        public void call(String number) {
            onMain(host -> host.dialPhone(number));
        }

        @JavascriptInterface
        public void rate() {
            onMain(MainActivity::rateApp);
        }

        @JavascriptInterface
        public void feedback(String deepLink) {
            onMain(host -> host.showFeedbackDialog(deepLink));
        }

        @JavascriptInterface
        public void login() {
            // Passing null tells the host the token changed to none.
            onMain(host -> host.onUserTokenChanged(null));
        }

        @JavascriptInterface
        public void logout() {
            onMain(MainActivity::exitIfLoggedIn);
        }
    }

    /**
     * The single action each bridge method hands to onMain, run with a non-null host on the main
     * thread.
     */
    private interface HostAction {
        void run(MainActivity host);
    }
}
