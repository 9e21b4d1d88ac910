/*
 * Routes a click to one of MainActivity's two static currency handlers, passing the activity and
 * the clicked view. The id fixed at construction picks the handler.
 */
package unnamed;

import android.view.View;

import ir.zennetro.mybook.MainActivity;

/**
 * The currency panel's buttons: 0 the foreign-currency (arz) button turns the restricted mode off,
 * 1 the rial button turns it on.
 */
public final class CurrencyButtonListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int id;

    public CurrencyButtonListener(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Any id other than 0, not only 1, turns restricted mode on.
        if (id == 0) {
            MainActivity.onCurrencyRestrictedOff(activity, view);
        } else {
            MainActivity.onCurrencyRestrictedOn(activity, view);
        }
    }
}
