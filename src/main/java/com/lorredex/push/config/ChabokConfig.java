/*
 * Wraps one environment's parsed JSON config and reads each setting from it on every call, so
 * nothing is checked or cached when the object is built. ConfigFactory creates it from an asset.
 */
package com.lorredex.push.config;

import org.json.JSONObject;

/** The app's credentials and switches for one environment (appId, apiKey, username, password, realtime, push). */
public class ChabokConfig {
    private final String environmentName;
    /**
     * Read afresh by every getter. An absent string key gives null, and an absent switch reads as
     * on.
     */
    private final JSONObject values;

    ChabokConfig(String environmentName, JSONObject values) {
        this.environmentName = environmentName;
        this.values = values;
    }

    public String getAppId() {
        return values.optString("appId", null);
    }

    public String getApiKey() {
        return values.optString("apiKey", null);
    }

    public String getUsername() {
        return values.optString("username", null);
    }

    public String getPassword() {
        return values.optString("password", null);
    }

    public boolean isRealtimeEnabled() {
        return values.optBoolean("realtime", true);
    }

    public boolean isPushEnabled() {
        return values.optBoolean("push", true);
    }

    public String getEnvironmentName() {
        return environmentName;
    }
}
