/*
 * Registers a receiver for SMS Retriever broadcasts on the application context, then starts the
 * retriever. The body of a successful message goes to the SmsCallback given to startSmsRetriver.
 * That callback field is shared by the start listeners and the receiver. stopSmsReciever clears it
 * before unregistering, so any result that arrives later is dropped. The receiver stays registered
 * until stopSmsReciever is called, so each start should be paired with a stop.
 */
package ir.quadebex.android.util.autodetectotp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Reads the confirm-code SMS through Google's SMS Retriever: no SMS permission is needed, the
 * message must end with the app's hash. The retriever listens for one message for up to five
 * minutes.
 */
public class AutoDetectOTP {

    private static final String TAG = "AutoDetectOTP";

    private final Context context;
    private SmsCallback smsCallback;
    private BroadcastReceiver smsReceiver;

    public AutoDetectOTP(Context context) {
        // The same application context registers and unregisters the receiver, and it does not tie
        // the receiver to an activity's lifetime.
        this.context = context.getApplicationContext();
    }

    /**
     * Starts the retriever and registers the receiver that hands the message body to the callback.
     * connectionSuccess or connectionfailed reports whether the retriever could start.
     */
    public void startSmsRetriver(SmsCallback callback) {
        this.smsCallback = callback;
        // The receiver is registered before the retriever starts, so a message that arrives right
        // after the start is not missed. registerReceiver returns early if a receiver is already
        // registered.
        registerReceiver();
        try {
            SmsRetriever.getClient(context).startSmsRetriever()
                    .addOnSuccessListener(aVoid -> {
                        if (smsCallback != null) smsCallback.connectionSuccess(aVoid);
                    })
                    .addOnFailureListener(e -> {
                        Log.e(TAG, "startSmsRetriever failed", e);
                        if (smsCallback != null) smsCallback.connectionfailed();
                    });
        } catch (RuntimeException e) {
            // No Google Play services on this device.
            Log.e(TAG, "startSmsRetriever failed", e);
            // Reached when the client call itself throws rather than its task failing. In that
            // case neither task listener runs, so the failure is reported here.
            callback.connectionfailed();
        }
    }

    /**
     * Unregisters the receiver; later messages are no longer delivered. Safe to call twice.
     */
    public void stopSmsReciever() {
        // Clearing the callback first means a start listener that is still pending finds null and
        // calls nothing.
        smsCallback = null;
        if (smsReceiver != null) {
            try {
                context.unregisterReceiver(smsReceiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            smsReceiver = null;
        }
    }

    private void registerReceiver() {
        if (smsReceiver != null) {
            return;
        }
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each check below returns quietly on the wrong action, missing extras or a
                // missing status, so a malformed broadcast never reaches the callback.
                if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                    return;
                }
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return;
                }
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status == null) {
                    return;
                }
                if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                    if (message != null && smsCallback != null) {
                        smsCallback.smsCallback(message);
                    }
                } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
                    Log.e(TAG, "sms retriever timed out");
                }
            }
        };
        // Only Google Play services (holding SEND_PERMISSION) may deliver the message.
        ContextCompat.registerReceiver(context, smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * connectionSuccess and connectionfailed come from the start request. smsCallback comes from
     * the receiver and carries the full message body.
     */
    public interface SmsCallback {
        void connectionSuccess(Void aVoid);

        void connectionfailed();

        void smsCallback(String smsBody);
    }
}
