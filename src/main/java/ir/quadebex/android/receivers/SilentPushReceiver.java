/*
 * Logs an x_silent_push analytics event for each broadcast received, attaching the intent's
 * .extra.payload string as extra_payload only when it is non-empty.
 */
package ir.quadebex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import analytics.AnalyticsTracker;

import java.util.HashMap;

public class SilentPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives null, which TextUtils.isEmpty treats as empty, so the event is
        // still sent with no properties.
        String payload = intent.getStringExtra(".extra.payload");
        HashMap properties = new HashMap<>();
        if(!TextUtils.isEmpty(payload))
            properties.put("extra_payload", payload);
        AnalyticsTracker.getInstance().trackEvent("x_silent_push", properties);
    }
}
