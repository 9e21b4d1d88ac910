/*
 * A lazily made singleton that keeps the configuration objects set on it and sends every event
 * through one path to AppMetrica.reportEvent; a screen is reported as a "screen_view" event
 * carrying the screen name and the activity's class name.
 */
package analytics;

import android.app.Activity;

import io.appmetrica.analytics.AppMetrica;

import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.model.pojo.settings.providerConfiguration.ProviderConfig;
import ir.quadebex.android.model.pojo.settings.shopConfiguration.ShopConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one door to analytics: events and screens go to AppMetrica, and it keeps the analytics
 * and shop configuration that the server's app settings deliver, and the push token.
 */
public class AnalyticsTracker {

    /**
     * Made on the first getInstance call; getInstance is synchronized so two threads cannot make
     * two.
     */
    private static AnalyticsTracker instance;

    /**
     * Null until setProviderConfig is called.
     */
    private ProviderConfig config;
    private ShopConfig shopConfig;

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public ProviderConfig getConfig() {
        return config;
    }

    public void setProviderConfig(ProviderConfig config) {
        this.config = config;
    }

    public void setShopConfig(ShopConfig shopConfig) {
        this.shopConfig = shopConfig;
    }

    /**
     * The FCM token that the push receiver and the settings provider stored, empty before one
     * arrived.
     */
    public String getPushToken() {
        // A new SharedPreferenceProvider is made on each call, so the token is read afresh every
        // time.
        return new SharedPreferenceProvider().getFcmToken();
    }

    public void trackScreen(Activity activity, String screenName) {
        Map<String, Object> params = new HashMap<>();
        params.put("screen", screenName);
        params.put("activity", activity.getClass().getSimpleName());
        reportEvent("screen_view", params);
    }

    public void trackEvent(String name, Map<String, ?> params) {
        reportEvent(name, params);
    }

    public void logEvent(String name, Map<String, ?> params) {
        reportEvent(name, params);
    }

    public void reportEvent(String name, Map<String, ?> params) {
        // The params are copied into a HashMap of String to Object, the map type
        // AppMetrica.reportEvent takes.
        AppMetrica.reportEvent(name, new HashMap<String, Object>(params));
    }
}
