/*
 * Makes every subclass rerun syncTheme on each theme change by observing the app's theme LiveData
 * from onCreate; subclasses override only syncTheme.
 */
package ir.privazo.register.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppTheme;
import unnamed.ThemeProvider;

/**
 * The base of the log-in screens: they follow the app's theme (syncTheme runs with the current
 * theme, and again whenever it changes).
 */
public abstract class BaseRegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observing with the activity as owner delivers themes only while it is started and
        // removes the observer on destroy; a null theme is skipped, so syncTheme never receives
        // null.
        ThemeProvider.getThemeLiveData().observe(this, theme -> {
            if (theme != null) syncTheme(theme);
        });
    }

    /** Colours the screen's views for the theme. */
    protected void syncTheme(AppTheme theme) {
    }
}
