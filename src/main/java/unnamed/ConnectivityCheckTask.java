/*
 * Asks ConnectivityManager whether the active network has internet capability and passes the
 * result to the state's callback.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Checks, off the main thread, that the device has a network that reaches the internet, and tells
 * the state's callback.
 */
public final class ConnectivityCheckTask implements Runnable {
    public final ConnectivityCheckState state;
    public final Context context;

    public ConnectivityCheckTask(ConnectivityCheckState state, Context context) {
        this.state = state;
        this.context = context;
    }

    @Override
    public void run() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or missing capabilities both end up as not connected.
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        // NET_CAPABILITY_INTERNET says the network should reach the internet; it does not prove
        // that it does.
        boolean connected = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Runs on whatever thread runs the task, so the callback must not assume the main thread.
        if (state.callback != null) state.callback.onConnectivityChecked(connected);
    }
}
