/*
 * Keeps the current app theme in one MutableLiveData, loading it from the preferences on first
 * read and saving it on every change. applyTheme is the writing path: preferences, then the
 * LiveData, then the status bar; getCurrentTheme and getThemeLiveData are the reading path.
 * Because set picks setValue or postValue by thread, observers hear of a change at once on the
 * main thread and later from other threads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ir.zennetro.mybook.core.MyBookApplication;

/**
 * The app's current theme: 1 light (LightThemeResources), 2 night (DarkThemeResources), 3 classic
 * (SepiaTheme: the light colours on sepia paper). The choice is kept in
 * the app's preferences, and screens that observe getThemeLiveData() recolour when it changes.
 */
public interface ThemeProvider {
    String PREFS = "kfdsiljgndsfh36437jbfj343";
    String PREF_THEME_ID = "APP_THEME_ID";

    /** The current theme; on first use, the one saved in the preferences (light when none is). */
    static AppTheme getCurrentTheme() {
        AppTheme theme = State.theme.getValue();
        if (theme == null) {
            MyBookApplication app = MyBookApplication.getInstance();
            // With no application instance, id 1 is used and the preferences are not read.
            int id = app == null ? 1 : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(PREF_THEME_ID, 1);
            // Off the main thread set only posts the value, so until it lands, further calls read
            // the preferences again.
            theme = forId(id);
            set(theme);
        }
        return theme;
    }

    /** Emits the theme each time applyTheme changes it. */
    static LiveData<AppTheme> getThemeLiveData() {
        // Called first so the LiveData holds a value before anyone observes it.
        getCurrentTheme();
        return State.theme;
    }

    /**
     * Any id but 2 or 3, including 0 or an unknown saved value, gives the light theme.
     */
    static AppTheme forId(int id) {
        switch (id) {
            case 2:
                return new DarkThemeResources();
            case 3:
                return new SepiaTheme();
            default:
                return new LightThemeResources();
        }
    }

    /**
     * Saves the theme, makes it current (observers recolour their screens) and colours the
     * activity's status bar with it; then runs then, if given.
     */
    static void applyTheme(Activity activity, int themeId, Runnable then) {
        // apply() writes in the background, so the saved id may reach storage after the theme has
        // already changed in memory.
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(PREF_THEME_ID, themeId).apply();
        AppTheme theme = forId(themeId);
        set(theme);
        setStatusBarColor(activity, theme.backgroundColor(activity));
        if (then != null) {
            then.run();
        }
    }

    static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity.getWindow(), color);
    }

    /** A light bar gets dark icons, a dark one light icons. */
    static void setStatusBarColor(Window window, int color) {
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Luminance runs from 0 to 1 and above 0.5 counts as light: white gives 1, so dark icons;
        // black gives 0, so light icons.
        if (ColorUtils.calculateLuminance(color) > 0.5) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Only the light-status-bar bit changes; the other flags already set are kept.
        decor.setSystemUiVisibility(flags);
    }

    static void set(AppTheme theme) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            State.theme.setValue(theme);
        } else {
            State.theme.postValue(theme);
        }
    }

    /** Where the current theme lives. */
    final class State {
        static final MutableLiveData<AppTheme> theme = new MutableLiveData<>();

        private State() {
        }
    }
}
