/*
 * Holds the latest notification influence in memory. record replaces it, flush writes it to the
 * preferences, and getInfluenceData reads it back from them when memory is empty, as after a
 * restart. All methods share one class lock, so they never run at the same time.
 */
package com.lorredex.push;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which notification influenced what the user does next: the last one shown or acted on (its
 * msgId, trackId, actionType and time). Tracked events carry it; it is direct when the user opened
 * the notification or took one of its actions. flush keeps it in the preferences.
 */
public final class InfluenceTracker {
    private static final String KEY = "CHK_INFLUENCE";
    private static JSONObject last;

    private InfluenceTracker() {
    }

    public static synchronized void record(JSONObject event) {
        last = event;
    }

    /** Writes the influence to the preferences, at once when now is true. */
    public static synchronized void flush(boolean now) {
        Context context = AdpPushClient.getContext();
        // Without a context, or before anything was recorded, nothing is written and any kept
        // value stays as it is.
        if (context == null || last == null) return;
        android.content.SharedPreferences.Editor editor = PushPrefs.getPrefs(context).edit().putString(KEY, last.toString());
        // commit writes before returning; apply queues the write.
        if (now) editor.commit();
        else editor.apply();
    }

    /** A copy of the influence, or null when no notification was shown since the data was cleared. */
    public static synchronized JSONObject getInfluenceData() {
        Context context = AdpPushClient.getContext();
        try {
            if (last == null && context != null) {
                String kept = PushPrefs.getPrefs(context).getString(KEY, null);
                if (kept != null) last = new JSONObject(kept);
            }
            // The copy is made through text, so callers can change it without touching the kept
            // object.
            return last == null ? null : new JSONObject(last.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public static synchronized boolean isDirect() {
        JSONObject influence = getInfluenceData();
        String action = influence == null ? null : influence.optString("actionType");
        return "OPENED".equals(action) || "ACTION_TAKEN".equals(action);
    }
}
