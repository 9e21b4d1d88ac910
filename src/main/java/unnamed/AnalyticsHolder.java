/*
 * Keeps two more static trackers and logs account and subscription events. Every logging method
 * here goes through Analytics.tracker, not profileTracker or tabTracker. Each reads that tracker
 * once into a local and skips the event when it is null. logAddContactClick and logSocialClick
 * share logWithType, which puts their one value under the key type.
 */
package unnamed;

import android.os.Bundle;

/**
 * The app's analytics trackers besides the main one (Analytics.tracker): the profile pages' and
 * the bottom navigation's, none until the app sets them; and the events of the account pages and
 * the subscription funnel, logged through the main tracker when it is set.
 */
public final class AnalyticsHolder {
    /** The profile pages' tracker. */
    public static AnalyticsTracker profileTracker;
    /** The bottom navigation's tracker. */
    public static AnalyticsTracker tabTracker;

    /**
     * Never instantiated; every member is static.
     */
    private AnalyticsHolder() {
    }

    /** The user chose to add a contact detail ("email" or "phone") to the account. */
    public static void logAddContactClick(String type) {
        logWithType("pf_click_add_contact", type);
    }

    /** The user opened one of the app's social pages ("instagram", "telegram", "twitter"). */
    public static void logSocialClick(String network) {
        logWithType("pf_click_social", network);
    }

    /** A step of the subscription purchase funnel was reached. */
    public static void logFunnelStep(int step) {
        AnalyticsTracker current = Analytics.tracker;
        if (current != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("step", step);
            current.logEvent(bundle, "subscription_funnel");
        }
    }

    /** A property of the user (such as whether the reading desk is on) for the tracker's reports. */
    public static void setUserProperty(String name, String value) {
        AnalyticsTracker current = Analytics.tracker;
        if (current != null) {
            // The property is sent as an ordinary event named user_property, with the name and the
            // value as its two parameters.
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("value", value);
            current.logEvent(bundle, "user_property");
        }
    }

    private static void logWithType(String name, String type) {
        AnalyticsTracker current = Analytics.tracker;
        if (current != null) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            current.logEvent(bundle, name);
        }
    }
}
