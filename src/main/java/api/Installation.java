/*
 * Built from the push client's preferences whenever needed: the constructor reads the stored id,
 * key and device token, and the setters fill in the rest before a save. toMap turns it into the
 * map that ApiClient's installation calls send, leaving out most fields that were never set.
 */
package api;

import android.content.Context;

import com.lorredex.push.PushPrefs;
import com.lorredex.push.SecureStore;
import com.lorredex.push.SecureValue;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * This device's installation of the app as the push server knows it: the id and key the server
 * gave (kept encrypted as [id, key]) and the device token it holds, read from the client's
 * preferences; and what a save sends.
 */
public class Installation {
    private String id;
    private String key;
    private String appId;
    private String sdkVersion;
    private SecureValue userId;
    private String[] channels;
    private String adId;
    /**
     * Boxed so that never set (null, and left out of the map) differs from false.
     */
    private Boolean playTrackingEnabled;
    private SecureValue deviceToken;
    private String notificationStatus;
    private String tokenErrorMessage;
    /**
     * Sent only together with a message: toMap nests the code and message under "tokenError" when
     * the message is not null.
     */
    private int tokenErrorCode;

    public Installation(Context context) {
        try {
            // Any failure here, such as a missing, undecryptable or malformed value or no id at
            // index 0, leaves both id and key null, so the device counts as having no
            // installation.
            String kept = SecureStore.decrypt(context, PushPrefs.getPrefs(context).getString("installationId", null));
            if (kept != null) {
                JSONArray idAndKey = new JSONArray(kept);
                id = idAndKey.getString(0);
                // The key is optional: a stored array that holds only the id gives a null key.
                key = idAndKey.optString(1, null);
            }
        } catch (Exception ignored) {
        }
        String token = PushPrefs.getPrefs(context).getString("deviceToken", null);
        // The token is read straight from the preferences, without decryption.
        deviceToken = token == null ? null : SecureValue.of(token);
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setUserId(SecureValue userId) {
        this.userId = userId;
    }

    public void setChannels(String[] channels) {
        this.channels = channels;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setPlayTrackingEnabled(boolean playTrackingEnabled) {
        this.playTrackingEnabled = playTrackingEnabled;
    }

    public void setDeviceToken(SecureValue deviceToken) {
        this.deviceToken = deviceToken;
    }

    public SecureValue getDeviceToken() {
        return deviceToken;
    }

    public void setNotificationStatus(String notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public String getNotificationStatus() {
        return notificationStatus;
    }

    public void setTokenError(String message, int code) {
        this.tokenErrorMessage = message;
        this.tokenErrorCode = code;
    }

    /** The fields a save sends (the id once the server gave one). */
    HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceType", "android");
        if (id != null) map.put("id", id);
        // appId and sdkVersion are always put, even when null, while the other optional fields are
        // put only once set.
        map.put("appId", appId);
        map.put("sdkVersion", sdkVersion);
        if (userId != null) map.put("userId", userId.getValue());
        // Channels become a JSONArray so they reach the body as an array.
        if (channels != null) map.put("channels", new JSONArray(java.util.Arrays.asList(channels)));
        if (adId != null) map.put("adId", adId);
        if (playTrackingEnabled != null) map.put("playTrackingEnabled", playTrackingEnabled);
        if (deviceToken != null) map.put("deviceToken", deviceToken.getValue());
        if (notificationStatus != null) map.put("notificationStatus", notificationStatus);
        if (tokenErrorMessage != null) {
            HashMap<String, Object> error = new HashMap<>();
            error.put("message", tokenErrorMessage);
            error.put("code", tokenErrorCode);
            map.put("tokenError", error);
        }
        return map;
    }
}
