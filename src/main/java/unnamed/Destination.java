/*
 * Holds one server-described destination. deserialize rebuilds it with Gson from the JSON string
 * stored under the DESTINATION key of a Bundle, so fields the JSON lacks keep their Java defaults
 * (0, null). getUrlConfig never returns null: with no urlConfig it hands back a fresh UrlConfig
 * whose url is null and openWith is 0.
 */
package unnamed;

import android.os.Bundle;

import com.google.gson.Gson;

import ir.privazo.dataprovider.data.BookWrapper;

/**
 * Where a box, banner, quick link or notification leads, as the server describes it. type picks the
 * screen (1 a book's details, 2 a book list, 3 a URL, 4 a message page, 10 a purchase, 11 a tab,
 * 12 a book by id, 1000 an article, …); the other fields carry what that screen needs.
 */
public class Destination {
    private static final String BUNDLE_KEY = "DESTINATION";

    /** A URL to open, and how: openWith 2 is the app's own web view. */
    public static class UrlConfig {
        public String url;
        public int openWith;
    }

    /** An article of the app's web magazine. */
    public static class Article {
        private String route;

        public String getRoute() {
            return route;
        }
    }

    public int type;
    public BookWrapper book;
    public int bookId;
    public BookFilters filters;
    public int order;
    public String pageTitle;
    public String message;
    public int navigationPage;
    public PurchaseItem purchaseItem;
    public Article article;
    private UrlConfig urlConfig;

    /** The destination a notification's extras carry. */
    public static Destination deserialize(Bundle bundle) {
        // A bundle without the key gives a null string, and Gson's fromJson returns null for null
        // input, so callers can receive a null Destination.
        return new Gson().fromJson(bundle.getString(BUNDLE_KEY), Destination.class);
    }

    public UrlConfig getUrlConfig() {
        return urlConfig != null ? urlConfig : new UrlConfig();
    }
}
