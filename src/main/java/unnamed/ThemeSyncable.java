/*
 * Lets a screen part recolour itself with a given app theme.
 */
package unnamed;

/** A screen part that recolours itself when the app theme changes. */
public interface ThemeSyncable {
    void syncTheme(AppTheme appTheme);
}
