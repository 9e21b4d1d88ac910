/*
 * Static helpers that read one CommonServiceProxy held in a volatile field: attach must run first,
 * and until then every check answers false and getSessionToken null. isRegistered and
 * hasSubscription build on isLoggedIn, while buildUrl and getResizedImageUrl only rework strings
 * with Uri.Builder.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.Locale;

import ir.privazo.repository.model.shareprefs.CommonServiceProxy;

/**
 * The signed-in state, the network state and the addresses of the app's web pages, for code that
 * has no repository at hand. It reads the app's CommonServiceProxy, which registers itself here.
 */
public class SessionUtils {
    /**
     * volatile so a proxy attached on one thread is seen by others; most readers copy it to a
     * local once, so one check sees a single proxy.
     */
    static volatile CommonServiceProxy proxy;

    protected SessionUtils() {
    }

    public static void attach(CommonServiceProxy commonServiceProxy) {
        proxy = commonServiceProxy;
    }

    /** True while a user is signed in with a session. */
    public static boolean isLoggedIn() {
        CommonServiceProxy current = proxy;
        // An account id of -1 counts as signed out even when a session string is present.
        if (current == null || current.getAccountInfo().id == -1) {
            return false;
        }
        String session = current.getSession();
        return session != null && !session.isEmpty();
    }

    /** True when the signed-in user has an email or a phone on the account, not only a guest login. */
    public static boolean isRegistered() {
        if (!isLoggedIn()) {
            return false;
        }
        AccountInfo account = proxy.getAccountInfo();
        // Either field non-empty is enough, e.g. an empty email with a set phone still counts as
        // registered.
        return (account.email != null && !account.email.isEmpty()) || (account.phone != null && !account.phone.isEmpty());
    }

    /** True while the signed-in user's subscription has time left. */
    public static boolean hasSubscription() {
        // A remaining time of 0 or below counts as no subscription.
        return isLoggedIn() && proxy.getAccountInfo().subscriptionRemainingTime > 0;
    }

    public static String getSessionToken() {
        CommonServiceProxy current = proxy;
        return current == null ? null : current.getSession();
    }

    /** True while the device has a network connection. */
    public static boolean isNetworkAvailable() {
        CommonServiceProxy current = proxy;
        if (current == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) current.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both read as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** The language the app's web pages are asked for. */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The address of one of the app's web pages in the language given. The user's token goes along
     * only to a page the app opens in its own web view, never to an outside browser.
     */
    public static String buildUrl(boolean inAppWebView, String url, String token, String language) {
        // Null or empty comes back as given, with no lang parameter added.
        if (url == null || url.isEmpty()) {
            return url;
        }
        // appendQueryParameter keeps any query already in the url and encodes the value, e.g.
        // page?a=1 with language fa gives page?a=1&lang=fa.
        Uri.Builder builder = Uri.parse(url).buildUpon().appendQueryParameter("lang", language);
        if (inAppWebView && token != null && !token.isEmpty()) {
            builder.appendQueryParameter("token", token);
        }
        return builder.build().toString();
    }

    /** The image's address asking the server for it at the size given; 0 keeps a side as it is. */
    public static String getResizedImageUrl(int width, int height, String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Zero or negative leaves that side out, e.g. width 200 and height 0 add only w=200.
        if (width > 0) {
            builder.appendQueryParameter("w", String.valueOf(width));
        }
        if (height > 0) {
            builder.appendQueryParameter("h", String.valueOf(height));
        }
        return builder.build().toString();
    }
}
