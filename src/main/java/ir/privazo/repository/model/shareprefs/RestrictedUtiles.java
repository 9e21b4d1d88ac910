/*
 * Chooses the currency prices are shown in and formats them, from flags kept in the shared
 * preferences file. Every getter goes through prefs(), which opens the file on first use and
 * caches it in a static field shared by all instances. isRestricted selects the foreign currency;
 * otherwise isCurrencyInToman selects toman or rial. The message getters return what is stored,
 * and the Persian message falls back to the default one.
 */
package ir.privazo.repository.model.shareprefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * The restricted mode, in which prices are shown and paid in a foreign currency instead of the
 * rial, and the messages the server gives about it. The server's restricted settings are kept in
 * restrictedPrefs under the PREF_RESTRICTED_* keys once its response arrived
 * (PREF_IS_RESTRICTED_RESPONSE_RECEIVED).
 */
@Singleton
public class RestrictedUtiles {
    private static final String PREFS_NAME = "kfdsiljgndsfh36437jbfj343";

    /** The preferences the restricted settings are kept in; whoever comes first opens them. */
    public static SharedPreferences restrictedPrefs;

    public final Context context;

    @Inject
    public RestrictedUtiles(@ApplicationContext Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        // Opens the file on first use from this instance's context; every later instance reuses
        // the static handle.
        if (restrictedPrefs == null) {
            restrictedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return restrictedPrefs;
    }

    public boolean isRestricted() {
        return prefs().getBoolean("PREF_IS_RESTRICTED", false);
    }

    public void setRestricted(boolean restricted) {
        prefs().edit().putBoolean("PREF_IS_RESTRICTED", restricted).apply();
    }

    /** The name of the foreign currency of the restricted mode. */
    public String getCurrencyTitle() {
        // This default applies until a title has been stored.
        return prefs().getString("PREF_RESTRICTED_CURRENCY_TITLE", "دلار");
    }

    public void setCurrencyTitle(String title) {
        prefs().edit().putString("PREF_RESTRICTED_CURRENCY_TITLE", title).apply();
    }

    /** Whether rial prices are shown in toman (a tenth of the rial amount). */
    public boolean isCurrencyInToman() {
        // Defaults to toman when nothing is stored.
        return prefs().getBoolean("PREF_IS_CURRENCY_IN_TOMAN", true);
    }

    public void setCurrencyInToman(boolean toman) {
        prefs().edit().putBoolean("PREF_IS_CURRENCY_IN_TOMAN", toman).apply();
    }

    public String getTomanCurrencyName() {
        return "تومان";
    }

    public String getRialCurrencyName() {
        return "ریال";
    }

    /** The currency name prices are shown with now. */
    public String getCurrencyLabel() {
        if (isRestricted()) {
            return getCurrencyTitle();
        }
        // Restricted mode takes precedence over the toman setting.
        return isCurrencyInToman() ? getTomanCurrencyName() : getRialCurrencyName();
    }

    /** A price (in toman, or in the foreign currency in restricted mode) as it is shown. */
    public String formatPrice(float price) {
        if (isRestricted()) {
            // Foreign prices keep up to two decimals and group thousands, using the default
            // locale's symbols: 1234.5 shows as 1,234.5 and 3 shows as 3.
            return new DecimalFormat("#,##0.##").format(price);
        }
        // The price is taken to be in toman, and for rial it is multiplied by 10; whole numbers
        // are shown, rounded half-even. For example, 12500 shows as 12,500 toman or 125,000 rial.
        return new DecimalFormat("#,###").format(isCurrencyInToman() ? price : price * 10);
    }

    public boolean hasCustomMessage() {
        String message = getCustomMessage();
        // Null and empty both count as having no message.
        return message != null && !message.isEmpty();
    }

    public String getCustomMessage() {
        return prefs().getString("PREF_RESTRICTED_CUSTOM_MESSAGE", null);
    }

    public String getDefaultMessage() {
        return prefs().getString("PREF_RESTRICTED_DEFAULT_MESSAGE", "");
    }

    public boolean isPersianLocale() {
        // Only the language code is compared, so Persian in any region matches.
        return "fa".equals(Locale.getDefault().getLanguage());
    }

    public String persianMessage() {
        // Falls back to the default message, which is itself empty when nothing is stored.
        return prefs().getString("PREF_RESTRICTED_PERSIAN_MESSAGE", getDefaultMessage());
    }
}
