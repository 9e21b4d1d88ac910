/*
 * Stores the installation described by a server answer. Both the update callback here and
 * LatchCallback call keep. keep writes the id and key together (encrypted by SecureStore), the
 * device token and a flag, all in one preferences edit.
 */
package com.lorredex.push;

import android.content.Context;
import android.os.AsyncTask;

import api.Installation;
import eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

/** The answer to an installation update: the installation the server keeps is kept here too. */
public class InstallationCallback implements Callback<Object> {
    private final AsyncTask task;

    public InstallationCallback(AsyncTask task) {
        this.task = task;
    }

    /**
     * Keeps the server's installation: its id with its key (encrypted, as the JSON array [id, key]),
     * the device token it holds, and that this app has an installation.
     */
    static void keep(Context context, JSONObject installation) {
        // A missing key gives null here and falls back to the key the Installation object gives,
        // so the stored pair always holds a key from one source or the other.
        String key = installation.optString("key", null);
        if (key == null) key = new Installation(context).getKey();
        PushPrefs.getPrefs(context).edit()
                .putString("installationId", SecureStore.encrypt(context,
                        new JSONArray().put(installation.optString("id")).put(key).toString()))
                .putString("deviceToken", installation.optString("deviceToken", null))
                .putBoolean("chabokInstallation", true)
                .apply();
    }

    @Override
    public void onSuccess(Object result) {
        // A cancelled task's answer is dropped, so nothing is kept or posted.
        if (task.isCancelled()) return;
        keep(AdpPushClient.getContext(), (JSONObject) result);
        EventBus.getInstance().post(ChabokCommunicateStatus.InstallationSuccessfullySent);
    }

    @Override
    public void onFailure(Throwable throwable) {
        PushLogger.logException(PushLogger.libTag, "installation update failed", throwable);
    }
}
