/*
 * Applies the server's restricted-currency answer to the stored settings and shows or hides the
 * main activity's currency panel. A non-empty currency title is always stored. When
 * PREF_IS_RESTRICTED_CONFIGED is true, the panel is dismissed and the server's restricted value is
 * not stored. Otherwise that value is written and decides whether the panel shows.
 */
package unnamed;

import android.content.Context;

import ir.privazo.repository.model.shareprefs.RestrictedUtiles;
import ir.zennetro.mybook.MainActivity;

/**
 * The server's restricted (currency) configuration for the main activity (id 1). It keeps the
 * currency's title when one is named; the mode itself is the server's only until the user chose
 * one, and the currency panel asks the user while the mode is restricted and unchosen.
 */
public final class RestrictedConfigCallback extends ResponseCallback {
    public final MainActivity activity;
    public final int id;

    public RestrictedConfigCallback(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onSuccess(Object response) {
        RestrictedConfigResponse config = (RestrictedConfigResponse) response;
        RestrictedUtiles restrictedUtiles = activity.getRestrictedUtiles();
        if (config.currencyTitle != null && !config.currencyTitle.isEmpty()) {
            restrictedUtiles.setCurrencyTitle(config.currencyTitle);
        }
        // The static preferences field may still be null when this answer arrives, so it is opened
        // here before the flag is read; reading it unopened would throw.
        if (RestrictedUtiles.restrictedPrefs == null) {
            RestrictedUtiles.restrictedPrefs = restrictedUtiles.context.getSharedPreferences("kfdsiljgndsfh36437jbfj343", Context.MODE_PRIVATE);
        }
        // Once this flag is set, the server can no longer change the stored mode or reopen the
        // panel.
        if (RestrictedUtiles.restrictedPrefs.getBoolean("PREF_IS_RESTRICTED_CONFIGED", false)) {
            MainActivity.dismissCurrencyPanel(activity);
            return;
        }
        restrictedUtiles.setRestricted(config.restricted);
        if (config.restricted) {
            MainActivity.displayCurrencyPanel(activity);
        } else {
            MainActivity.dismissCurrencyPanel(activity);
        }
    }

    @Override
    public void onError(String message) {
    }
}
