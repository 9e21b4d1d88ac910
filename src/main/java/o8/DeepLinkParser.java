/*
 * Maps an incoming link, plus an optional requested tab, to a DeepLink. parse picks a branch by
 * scheme and uses tabOfPath for the app's own web pages and normalizeTab for tab names. A known
 * requested tab then replaces the tab read from the link, while the page URL built from the link
 * is kept.
 */
package o8;

import android.net.Uri;
import android.text.TextUtils;

import ir.quadebex.android.BuildConfig;

import java.util.Arrays;
import java.util.List;

/**
 * Turns the link the app was opened with into the tab that shows it and the URL its web view
 * loads. A web link (http/https) of the app's own hosts is loaded as it is, one of another site
 * opens outside the app; an app link (any other scheme, e.g. quadebex://categories/123) names its
 * tab as the host and its page as the path, below the web view base URL.
 */
public final class DeepLinkParser {

    public static final String TAB_SHOP = "shop";
    public static final String TAB_CATEGORIES = "categories";
    public static final String TAB_PROFILE = "profile";
    public static final String TAB_LIBRARY = "library";
    /**
     * A web link of another site: it opens outside the app.
     */
    public static final String TAB_EXTERNAL = "external";
    /**
     * The hosts of the app's own web pages: BuildConfig's and the main screen's tabs'.
     */
    private static final List<String> WEB_HOSTS = Arrays.asList(Uri.parse(BuildConfig.SERVER_URL).getHost(), "www.quadebex.ir");

    private DeepLinkParser() {
    }

    /**
     * @param url the link; null or empty gives the tab alone with a null URL
     * @param tab a tab asked for explicitly (e.g. by a notification); wins over the one read
     *            from the link when it is one of the known tabs
     */
    public static DeepLink parse(String url, String tab) {
        String knownTab = normalizeTab(tab);
        if (TextUtils.isEmpty(url)) {
            // With no link the result carries only a tab: an unknown or null requested tab gives
            // the empty string, not null.
            return new DeepLink(knownTab != null ? knownTab : "", null);
        }
        Uri uri = Uri.parse(url);
        // A missing scheme counts as "" and takes the app-link branch: "categories/5" has no host,
        // so it gives tab shop and page BASE_WEB_VIEW_URL + "categories/5".
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        String pageUrl;
        String linkTab;
        if (scheme.equals("http") || scheme.equals("https")) {
            // A host outside WEB_HOSTS returns at once with the link unchanged and tab external,
            // and the requested tab is ignored. The host is lowercased first, and a null host
            // becomes the string "null".
            if (!WEB_HOSTS.contains(String.valueOf(uri.getHost()).toLowerCase())) {
                return new DeepLink(TAB_EXTERNAL, url);
            }
            pageUrl = url;
            linkTab = tabOfPath(uri.getPath());
        } else {
            // App link: the host is the tab, the rest is the page below the web view base URL.
            linkTab = normalizeTab(uri.getHost());
            // Leading slashes are dropped so the path joins the base without a doubled slash; the
            // encoded path keeps its percent escapes.
            String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            String base = BuildConfig.BASE_WEB_VIEW_URL;
            // Worked example: host profile, path /orders and query x=1 give tab profile and
            // BASE_WEB_VIEW_URL + "profile/orders?x=1". The hosts shop and library keep the bare
            // base.
            if (TAB_CATEGORIES.equals(linkTab)) {
                base = base + "categories/";
            } else if (TAB_PROFILE.equals(linkTab)) {
                base = base + "profile/";
            } else if (linkTab == null && uri.getHost() != null) {
                // An unknown host is a page of the shop.
                path = uri.getHost() + (path.isEmpty() ? "" : "/" + path);
            }
            String query = uri.getEncodedQuery();
            pageUrl = base + path + (TextUtils.isEmpty(query) ? "" : "?" + query);
            // A host that is not a tab, such as book with path /7, reaches here with a null tab.
            // It was already turned into "book/7" under the bare base, so it becomes a shop page.
            if (linkTab == null) {
                linkTab = TAB_SHOP;
            }
        }
        // A known requested tab wins, but the page URL still comes from the link: tab "clp" with a
        // library web link gives categories and that link's URL.
        return new DeepLink(knownTab != null ? knownTab : linkTab, pageUrl);
    }

    // The tab a web page belongs to, read from its path; any other page is a shop page.
    private static String tabOfPath(String path) {
        if (path == null) {
            return TAB_SHOP;
        }
        String p = path.toLowerCase();
        // The checks match substrings in this order, so a path containing both /library and
        // /profile counts as library, and "/clp" also maps to categories.
        if (p.contains("/library")) {
            return TAB_LIBRARY;
        }
        if (p.contains("/profile")) {
            return TAB_PROFILE;
        }
        if (p.contains("/categories") || p.contains("/clp")) {
            return TAB_CATEGORIES;
        }
        return TAB_SHOP;
    }

    // The known tab names, ignoring case; "clp" and "pdp" are the names MainActivity keeps for
    // the categories and shop tabs. Anything else gives null.
    private static String normalizeTab(String tab) {
        if (tab == null) {
            return null;
        }
        // Lowercasing lets "Shop" or "CLP" match, and each alias maps to the same constant that
        // parse returns.
        switch (tab.toLowerCase()) {
            case TAB_SHOP:
            case "pdp":
                return TAB_SHOP;
            case TAB_CATEGORIES:
            case "clp":
                return TAB_CATEGORIES;
            case TAB_PROFILE:
                return TAB_PROFILE;
            case TAB_LIBRARY:
                return TAB_LIBRARY;
            default:
                return null;
        }
    }
}
