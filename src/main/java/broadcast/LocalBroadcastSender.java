/*
 * A lazily created process-wide singleton around LocalBroadcastManager. Only the first getInstance
 * call's context is used, and the call is synchronized so two threads cannot create two instances.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends broadcasts that stay inside the app.
 */
public class LocalBroadcastSender {

    private static LocalBroadcastSender instance;

    private final LocalBroadcastManager localBroadcastManager;

    private LocalBroadcastSender(Context context) {
        // Keeping the application context means an Activity passed in is not held for the life of
        // the process.
        localBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized LocalBroadcastSender getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastSender(context);
        }
        return instance;
    }

    public boolean sendBroadcast(Intent intent) {
        // Returns true only when some registered local receiver matched the intent.
        return localBroadcastManager.sendBroadcast(intent);
    }
}
