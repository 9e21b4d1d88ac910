/*
 * Gives implementing activities default theme switching through one ThemeProvider call.
 */
package ir.zennetro.presentation.theme;

import android.app.Activity;

import unnamed.ThemeProvider;

/**
 * An activity whose theme the theme picker (ThemeLayout) can change. By default the choice is
 * saved and applied through ThemeProvider, and screens observing it recolour.
 */
public interface ThemeActivity {
    /**
     * The cast requires the implementor to be an Activity.
     */
    default void changeTheme(int themeId) {
        ThemeProvider.applyTheme((Activity) this, themeId, null);
    }
}
