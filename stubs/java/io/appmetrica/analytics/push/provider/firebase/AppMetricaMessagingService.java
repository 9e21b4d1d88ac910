// Stand-in for the AppMetrica push SDK's Firebase provider (io.appmetrica.analytics:push is not
// served on the registry here): a push service is not rebuilt, so handing it a token only logs it.
package io.appmetrica.analytics.push.provider.firebase;

import android.content.Context;
import android.util.Log;

public class AppMetricaMessagingService {

    public void processToken(Context context, String token) {
        Log.i("AppMetricaPush", "push token handed to the push SDK stand-in");
    }
}
