/*
 * Answers from the connectivity service's active network alone; no request is sent, so a connected
 * network does not prove a server can be reached.
 */
package ir.quadebex.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ir.quadebex.android.App;

/**
 * Tells whether the device has a connected network right now.
 */
public class InternetDetector {

    public static boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as offline.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
