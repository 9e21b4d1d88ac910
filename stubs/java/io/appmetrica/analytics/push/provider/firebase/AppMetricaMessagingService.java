// Stand-in for the AppMetrica push SDK's Firebase provider (io.appmetrica.analytics:push is not
// served on the registry here): it tells the SDK's pushes apart by their "yamp" payload; a push
// service is not rebuilt, so handing it a token or one of its pushes only logs it.
package io.appmetrica.analytics.push.provider.firebase;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class AppMetricaMessagingService {

    private static final String SDK_PAYLOAD_KEY = "yamp";

    /** True for a push sent through AppMetrica, which carries its payload under "yamp". */
    public static boolean isNotificationRelatedToSDK(RemoteMessage remoteMessage) {
        return remoteMessage != null && remoteMessage.getData().containsKey(SDK_PAYLOAD_KEY);
    }

    public void processPush(Context context, RemoteMessage remoteMessage) {
        Log.i("AppMetricaPush", "push handed to the push SDK stand-in: " + remoteMessage.getMessageId());
    }

    public void processToken(Context context, String token) {
        Log.i("AppMetricaPush", "push token handed to the push SDK stand-in");
    }
}
