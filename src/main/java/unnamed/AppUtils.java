/*
 * Static helpers that answer small device questions and build strings: whether a network is
 * connected, whether the user is signed in, the client id and a client info line, the app's
 * version name, clipboard copies and which packages handle an intent. The class holds no state of
 * its own. isNetworkAvailable passes the running application to isOnline, and buildClientInfo
 * builds on getClientId and isEmpty.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import ir.privazo.core.app.PrivazoBaseApplication;
import ir.zennetro.mybook.BuildConfig;
import ir.zennetro.mybook.core.MyBookApplication;

import java.util.ArrayList;

/** Device, network and text helpers of the version-10 app. */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Whether the device has a connected network, asked of the running application. */
    public static boolean isNetworkAvailable() {
        return isOnline(MyBookApplication.getInstance());
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both end as null here, so
        // isOnline answers false instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isUserLoggedIn() {
        return SessionUtils.isLoggedIn();
    }

    /** The id this installation sends as its client id. */
    public static String getClientId() {
        return PrivazoBaseApplication.ANDROID_ID;
    }

    /** "android;<sdk>;<app version>;<client id>" followed by the caller's extra text, if any. */
    public static String buildClientInfo(String extra) {
        // For example SDK 33, version name 5.0 and client id abc give "android;33;5.0;abc". An
        // extra of "x" appends ";x", while a null or empty extra adds nothing, not even the
        // separator.
        String info = "android;" + Build.VERSION.SDK_INT + ";" + BuildConfig.VERSION_NAME + ";" + getClientId();
        return isEmpty(extra) ? info : info + ";" + extra;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package manager does not know this package, the version name compiled into
            // the build is returned instead.
            return BuildConfig.VERSION_NAME;
        }
    }

    /** Puts text on the clipboard under label. */
    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /** Package names of the activities that can handle the intent. */
    public static ArrayList getResolvingPackages(Context context, Intent intent) {
        ArrayList<String> packages = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            // Entries without activity info are skipped. A package offering several matching
            // activities is listed once, at the place of its first match.
            if (info.activityInfo != null && !packages.contains(info.activityInfo.packageName)) {
                packages.add(info.activityInfo.packageName);
            }
        }
        return packages;
    }
}
