/*
 * Every click passes three things to MainActivity.onCurrencyArzClicked, whatever the id: the
 * activity, the executeNewAction flag fixed at construction, and the clicked view.
 */
package unnamed;

import android.view.View;

import ir.zennetro.mybook.MainActivity;

/**
 * The change-currency dialog's confirm button (id 2): the foreign currency is chosen.
 */
public final class CurrencyClickListener implements View.OnClickListener {
    public final int id;
    public final MainActivity activity;
    public final boolean executeNewAction;

    public CurrencyClickListener(int id, MainActivity activity, boolean executeNewAction) {
        this.id = id;
        this.activity = activity;
        this.executeNewAction = executeNewAction;
    }

    @Override
    public void onClick(View view) {
        MainActivity.onCurrencyArzClicked(activity, executeNewAction, view);
    }
}
