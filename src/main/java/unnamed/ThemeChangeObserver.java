/*
 * Recolours the account page each time the observed theme changes.
 */
package unnamed;

import androidx.lifecycle.Observer;

import ir.zennetro.mybook.fragments.AccountFragment;

/** The account page follows the app's theme (kind 0): its views are coloured again. */
public final class ThemeChangeObserver implements Observer<AppTheme> {
    public final AccountFragment fragment;
    public final int kind;

    public ThemeChangeObserver(AccountFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(AppTheme theme) {
        // Null themes and the times the fragment has no view, before its view is made or after it
        // is destroyed, are skipped, so syncTheme only reaches live views.
        if (theme != null && fragment.getView() != null) {
            fragment.syncTheme(theme);
        }
    }
}
