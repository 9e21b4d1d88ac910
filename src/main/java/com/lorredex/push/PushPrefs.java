/*
 * Helpers built around one private preferences file: plain and encrypted entries, device and app
 * facts, and JSON conversions. Secure entries use SecureStore twice: keyOf names the entry and
 * encrypt/decrypt seal the value, so neither name nor value is readable in the file. Device facts
 * come from the platform and Play services, and getAdInfo runs its lookup on a thread of its own.
 * The converters turn JSON into plain maps and lists, and bundles into JSON.
 */
package com.lorredex.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The client's preferences, its secure entries, and the conversions and device facts it sends. */
public final class PushPrefs {
    /**
     * One file, shared with InfluenceTracker and InstallationCallback, which reach it through
     * getPrefs.
     */
    private static final String NAME = "com.lorredex.push.prefs";

    private PushPrefs() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Keeps the value encrypted under the coded key; a null value removes it. */
    public static void putSecure(Context context, SecureValue value, String codedKey) {
        String key = SecureStore.keyOf(codedKey);
        // A SecureValue that wraps null counts as no value, so the entry is removed rather than
        // stored.
        if (value == null || value.getValue() == null) {
            getPrefs(context).edit().remove(key).apply();
        } else {
            getPrefs(context).edit().putString(key, SecureStore.encrypt(context, value.getValue())).apply();
        }
    }

    /** The value kept under the coded key; its value is null when there is none. */
    public static SecureValue getSecureValue(Context context, String codedKey) {
        // A missing entry, or one that no longer decrypts, gives a SecureValue wrapping null,
        // never a null SecureValue.
        return SecureValue.of(SecureStore.decrypt(context, getPrefs(context).getString(SecureStore.keyOf(codedKey), null)));
    }

    /** The subscribed channels, in their stored form (read back as "topics"). */
    public static void saveChannels(Context context, Set<String> channels) {
        // A new set is stored, so later changes to the caller's set do not reach the stored one.
        getPrefs(context).edit().putStringSet("topics", new java.util.HashSet<>(channels)).apply();
    }

    public static void setPlayServicesMissing(Context context, boolean missing) {
        // The flag is stored under the name keyOf gives for the coded key, as secure entries are,
        // but as a plain boolean.
        getPrefs(context).edit().putBoolean(SecureStore.keyOf("6e6f47434d"), missing).apply();
    }

    /** The advertising id and whether tracking is allowed, as Play services tell them. */
    public static final class AdInfo {
        private final String id;
        private final Boolean trackingEnabled;

        AdInfo(String id, Boolean trackingEnabled) {
            this.id = id;
            this.trackingEnabled = trackingEnabled;
        }

        public String getId() {
            return id;
        }

        public Boolean isTrackingEnabled() {
            return trackingEnabled;
        }
    }

    /** Asks Play services for the advertising id, waiting at most timeoutMillis; blocks, so not on the main thread. */
    public static AdInfo getAdInfo(final Context context, long timeoutMillis) throws Exception {
        // The lookup runs on its own thread so the wait can be bounded.
        FutureTask<AdInfo> task = new FutureTask<>(new Callable<AdInfo>() {
            @Override
            public AdInfo call() throws Exception {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                // Play services report whether tracking is limited; negating that makes true mean
                // tracking is allowed.
                return new AdInfo(info.getId(), !info.isLimitAdTrackingEnabled());
            }
        });
        new Thread(task, "ad-id").start();
        // After the timeout this throws TimeoutException while the thread keeps running. Errors
        // from the lookup come back wrapped in ExecutionException.
        return task.get(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /** The advertising id some devices keep in their secure settings instead of Play services. */
    public static String getFallbackAdId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "advertising_id");
    }

    public static Boolean getFallbackTracking(Context context) {
        try {
            // A setting of 0 means tracking is not limited. A missing setting gives null, which
            // keeps it apart from false.
            return Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking") == 0;
        } catch (Settings.SettingNotFoundException e) {
            return null;
        }
    }

    /** Names this install of the app: its package with the time it was first installed. */
    public static String getAppSessionId(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // firstInstallTime is in milliseconds and stays the same across updates, so the id changes
        // only with a new install.
        return info.packageName + ":" + info.firstInstallTime;
    }

    /** A random id made once for this app's data and kept. */
    public static String getAppTokenId(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String id = prefs.getString("CHK_APP_TOKEN_ID", null);
        // Made on the first call, then read back on every later call until the app's data is
        // cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("CHK_APP_TOKEN_ID", id).apply();
        }
        return id;
    }

    public static String getMobileOperator(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? null : telephony.getNetworkOperatorName();
    }

    public static JSONObject encodeMap(Map<String, Object> map) {
        return new JSONObject(map);
    }

    /**
     * Signs a request body: the SHA-256 (hex) of the user, device, platform, launch time and body
     * length, so the server can tell the body came from this device's launch.
     */
    public static String buildManufacturerId(SecureValue userId, String uniqueId, String platform,
                                             long appLaunchTs, int bodyLength) throws JSONException {
        // put with a null value leaves userId out when there is no user, so the digest then covers
        // only the other fields.
        JSONObject parts = new JSONObject().put("userId", userId == null ? null : userId.getValue())
                .put("uniqueId", uniqueId).put("platform", platform).put("ts", appLaunchTs).put("length", bodyLength);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(parts.toString().getBytes(StandardCharsets.UTF_8))) {
                // Two hex digits per byte: the 32-byte digest gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // If SHA-256 is unavailable, the signature is null.
            return null;
        }
    }

    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values are converted recursively, so nested objects and arrays become maps and
            // lists.
            map.put(key, fromJson(object.get(key)));
        }
        return map;
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(fromJson(((JSONArray) value).get(i)));
            return list;
        }
        // JSONObject.NULL becomes Java null; numbers, strings and booleans pass through unchanged.
        return value == JSONObject.NULL ? null : value;
    }

    /** A bundle as JSON; Datetime values as their time. */
    public static JSONObject toJsonObject(Bundle bundle) {
        JSONObject object = new JSONObject();
        // A null bundle gives an empty object, not null.
        if (bundle == null) return object;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            try {
                // A Datetime becomes its time value. Other values go through JSONObject.wrap,
                // which turns arrays and collections into JSON arrays. A value that put rejects is
                // skipped, and the other keys are kept.
                object.put(key, value instanceof Datetime ? ((Datetime) value).getTime() : JSONObject.wrap(value));
            } catch (JSONException ignored) {
            }
        }
        return object;
    }

    public static JSONArray toJsonArray(Object[] values) {
        JSONArray array = new JSONArray();
        // Values are put as they are, without wrapping.
        for (Object value : values) array.put(value);
        return array;
    }

    /** The user's attributes in a server answer (its "userInfo"). */
    public static HashMap<String, Object> parseUserInfo(JSONObject answer) throws JSONException {
        JSONObject userInfo = answer.optJSONObject("userInfo");
        // toMap always builds a HashMap, so the cast holds. A missing userInfo gives an empty map.
        return (HashMap<String, Object>) toMap(userInfo == null ? new JSONObject() : userInfo);
    }
}
