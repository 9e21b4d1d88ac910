/*
 * Holds all shared state between the web view and the app: the start URL, one URL waiting for a
 * view, the token with its "Bearer " prefix, whether the current page finished loading, and
 * whether that page already got the token. Every navigation goes through load, which queues the
 * URL while no view is attached. The view reports page start, finish and error back, and those
 * calls drive the loading indicator and the token hand-off.
 */
package j8;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ir.quadebex.android.BuildConfig;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Presenter of a shop page in a web view (the shop, categories and profile tabs, and the page of
 * the playing book in the player panel). It keeps the page's start URL and the user's token: each
 * page is loaded with the token as its Authorization header, and a loaded page gets a new token
 * without being reloaded. A page asked for before the view exists is loaded once it does.
 */
public class AboutBookPresenter {

    /**
     * The names the main screen knows the pages by.
     */
    public static final String TAG_SHOP = "mShopFragment";
    public static final String TAG_CATEGORIES = "mShopCategoriesFragment";
    public static final String TAG_PROFILE = "mProfileFragment";
    public static final String TAG_ABOUT_BOOK = "mAboutBookFragment";

    /**
     * setToken keeps this prefix on the stored token, and passToken strips exactly this many
     * characters before handing the token on.
     */
    private static final String BEARER = "Bearer ";

    public interface WebPageView {
        void loadPage(String url, Map<String, String> headers);

        void reloadPage();

        /**
         * Hands the token (without its "Bearer " prefix) to the loaded page.
         */
        void passToken(String token);

        void showLoading();

        void hideLoading();

        void showError();

        void hideError();

        void onPageLoaded();

        void onPageError();
    }

    private WebPageView view;
    private String startUrl;
    /**
     * Only the latest URL asked for while no view is attached is kept; each queued load replaces
     * the one before.
     */
    private String pendingUrl;
    private String token;
    /**
     * True between onPageFinished and the next load or onPageStarted. It decides whether a token
     * can go straight to the page and whether refresh can reload in place.
     */
    private boolean pageLoaded = false;
    /**
     * Whether the current token reached a page. It is cleared whenever the token changes, so
     * onShown can deliver the new token later.
     */
    private boolean tokenPassed = false;

    public AboutBookPresenter() {
    }

    public void attachView(WebPageView view) {
        this.view = view;
        // A pending URL wins over the start page. With neither set, attaching loads nothing.
        String url = pendingUrl != null ? pendingUrl : startUrl;
        pendingUrl = null;
        if (url != null) {
            load(url);
        }
    }

    public void detachView() {
        view = null;
        pageLoaded = false;
    }

    /**
     * The page the tab starts from, loaded at once.
     */
    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        startUrl = url;
        load(url);
    }

    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            load(url);
        }
    }

    private void load(String url) {
        if (view == null) {
            pendingUrl = url;
            return;
        }
        // Cleared before loading, so a token change during the load waits for onPageFinished
        // instead of going to the old page.
        pageLoaded = false;
        view.hideError();
        view.loadPage(url, headers());
    }

    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            // The value already carries the "Bearer " prefix from setToken. With no token, the
            // page is requested without this header.
            headers.put("Authorization", token);
        }
        return headers;
    }

    /**
     * The session changed: the tab starts over from its first page.
     */
    public void reload() {
        if (startUrl != null) {
            load(startUrl);
        }
    }

    /**
     * Loads the page shown now again.
     */
    public void refresh() {
        if (view == null) {
            return;
        }
        // A finished page is reloaded in place by the view. A page still loading, or one that
        // failed, is replaced by a fresh load of the start page.
        if (pageLoaded) {
            view.hideError();
            view.reloadPage();
        } else {
            reload();
        }
    }

    public void onTabReselected() {
        reload();
    }

    /**
     * The tab came into view: a token that changed while it was hidden is handed to its page.
     */
    public void onShown() {
        if (view != null && pageLoaded && !tokenPassed && !TextUtils.isEmpty(token)) {
            passToken();
        }
    }

    /**
     * @param token the stored access token, with or without its "Bearer " prefix; empty when
     *              signed out
     */
    public void setToken(String token) {
        // Example: "abc" becomes "Bearer abc", "Bearer abc" stays as it is, and null or "" becomes
        // null.
        String bearer = TextUtils.isEmpty(token) ? null : (token.startsWith(BEARER) ? token : BEARER + token);
        // TextUtils.equals treats two nulls as equal, so repeating the same token, or clearing it
        // twice, does nothing.
        if (TextUtils.equals(bearer, this.token)) {
            return;
        }
        this.token = bearer;
        tokenPassed = false;
        if (view != null && pageLoaded && bearer != null) {
            passToken();
        }
    }

    private void passToken() {
        tokenPassed = true;
        // Needs a non-null token and an attached view; "Bearer abc" is handed on as "abc".
        view.passToken(token.substring(BEARER.length()));
    }

    public void onPageStarted() {
        pageLoaded = false;
        if (view != null) {
            view.showLoading();
        }
    }

    public void onPageFinished() {
        pageLoaded = true;
        if (view == null) {
            return;
        }
        view.hideLoading();
        // Every finished page is handed the token, whatever tokenPassed says, and tokenPassed
        // becomes true.
        if (!TextUtils.isEmpty(token)) {
            passToken();
        }
        view.onPageLoaded();
    }

    public void onPageError() {
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.showError();
        view.onPageError();
    }

    /**
     * Opens the shop page of a book (by its identifier).
     */
    public void openBook(String identifier) {
        if (!TextUtils.isEmpty(identifier)) {
            load(pageUrl("book/" + identifier));
        }
    }

    /**
     * Opens the shop page under this tab's start page.
     */
    public void openShopPage() {
        load(pageUrl("shop"));
    }

    public void search(String query) {
        if (!TextUtils.isEmpty(query)) {
            load(Uri.parse(pageUrl("search")).buildUpon().appendQueryParameter("q", query).build().toString());
        }
    }

    public void applyFilter(String filter) {
        if (startUrl != null && !TextUtils.isEmpty(filter)) {
            // Unlike openBook and search, the filter is added to the start page itself, so nothing
            // happens until a start page is set.
            load(Uri.parse(startUrl).buildUpon().appendQueryParameter("filter", filter).build().toString());
        }
    }

    /**
     * The page of the book in the shop, shown in the player panel.
     */
    public void showAboutBook(AudioBook book) {
        if (book != null && book.getIdentifier() != null) {
            // Goes through setUrl, so this page becomes the tab's start page, and reload and
            // getPageTag work from it.
            setUrl(BuildConfig.ABOUT_BOOK_URL + "/" + book.getIdentifier()
                    + "?version-code=" + BuildConfig.VERSION_CODE + "&client-id=" + BuildConfig.CLIENT_ID);
        }
    }

    /**
     * A path under the start page, with the start page's query (version and client) kept:
     * "https://host/webview/?v=1" and "book/7" give "https://host/webview/book/7?v=1".
     */
    private String pageUrl(String path) {
        String url = startUrl != null ? startUrl : BuildConfig.BASE_WEB_VIEW_URL;
        int queryStart = url.indexOf('?');
        String base = queryStart < 0 ? url : url.substring(0, queryStart);
        String query = queryStart < 0 ? "" : url.substring(queryStart);
        return (base.endsWith("/") ? base : base + "/") + path + query;
    }

    /**
     * The name the main screen knows this page by, from its start page.
     */
    public String getPageTag() {
        if (startUrl == null) {
            return TAG_SHOP;
        } else if (startUrl.contains("about-book")) {
            return TAG_ABOUT_BOOK;
        } else if (startUrl.contains("/profile")) {
            return TAG_PROFILE;
        } else if (startUrl.contains("/categories")) {
            return TAG_CATEGORIES;
        }
        return TAG_SHOP;
    }

    public void destroy() {
        // Only the view is dropped; the start page, the token and any pending URL stay for a later
        // attachView.
        view = null;
    }
}
