// Stand-in for the AppMetrica push SDK's entry point (io.appmetrica.analytics:push is not served on
// the registry here): it keeps the channel that the SDK's push notifications are posted on.
package io.appmetrica.analytics.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.Nullable;

public final class AppMetricaPush {

    private static final String DEFAULT_CHANNEL_ID = "appmetrica_push";

    private static NotificationChannel defaultNotificationChannel;

    private AppMetricaPush() {
    }

    /**
     * The channel the SDK posts its pushes on, for the app to configure before a push is shown;
     * null before Android O, which has no channels.
     */
    @Nullable
    public static synchronized NotificationChannel getDefaultNotificationChannel() {
        if (defaultNotificationChannel == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            defaultNotificationChannel = new NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_ID,
                    NotificationManager.IMPORTANCE_DEFAULT);
        }
        return defaultNotificationChannel;
    }
}
