/*
 * Declares the callback through which a received broadcast Intent is handed on.
 */
package ir.quadebex.android.util.StoreKit;

import android.content.Intent;

interface IABReceiverCommunicator {
     void onNewBroadcastReceived(Intent intent);
}
