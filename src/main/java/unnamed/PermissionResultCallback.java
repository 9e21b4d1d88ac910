/*
 * Records that the notification prompt was shown once the system's permission dialog has answered.
 * That one preference key is the only state it changes.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

import ir.privazo.repository.model.shareprefs.Prefs;
import ir.zennetro.mybook.MainActivity;

/**
 * The notification permission was asked (id 6): it is remembered, so the prompt comes again only
 * when a remote setting asks for it.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final int id;
    public final MainActivity activity;
    public final Prefs prefs;

    public PermissionResultCallback(int id, MainActivity activity, Prefs prefs) {
        this.id = id;
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        // Stored as true whether the map says granted or denied. apply writes in the background
        // and returns at once.
        PrefsUtils.putBoolean(prefs.sharedPreferences, "PREFS_IS_SHOW_NOTIFICATION_PERMISSION_BEFORE", true);
    }
}
