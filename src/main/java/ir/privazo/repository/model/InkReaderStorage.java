/*
 * Reads the e-ink reader settings from one private preferences file: the hidden flag once at
 * construction, the switch on every call.
 */
package ir.privazo.repository.model;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * The reader's mode for e-ink screens (no animations, plain colors). The settings screens write the
 * switch to PREFS_IS_INK_READER_VALUE; hidden is set when the server hides the switch.
 */
@Singleton
public class InkReaderStorage {
    private final SharedPreferences preferences;
    /** Whether the server hides the switch. */
    public final boolean hidden;
    /** Whether this device can use the mode; every device can. */
    public final boolean supported = true;

    @Inject
    public InkReaderStorage(@ApplicationContext Context context) {
        preferences = context.getSharedPreferences("kfdsiljgndsfh36437jbfj343", Context.MODE_PRIVATE);
        // Read only here, so a later change to the stored flag shows only in a new instance, which
        // for this singleton means a new process.
        hidden = preferences.getBoolean("PREFS_IS_INK_READER_HIDDEN", false);
    }

    public boolean isEnabled() {
        // Read on each call, so a change the settings screens make applies at once.
        return preferences.getBoolean("PREFS_IS_INK_READER_VALUE", false);
    }
}
