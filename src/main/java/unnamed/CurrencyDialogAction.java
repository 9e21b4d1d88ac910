/*
 * When run, passes the activity and the executeNewAction flag fixed at construction to
 * MainActivity.onCurrencyDialogChoice, whatever the id. Running it twice calls the handler twice.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;

/**
 * The change-currency dialog closed without confirming (id 1): the rial (restricted) mode is kept.
 */
public final class CurrencyDialogAction implements Runnable {
    public final int id;
    public final MainActivity activity;
    public final boolean executeNewAction;

    public CurrencyDialogAction(int id, MainActivity activity, boolean executeNewAction) {
        this.id = id;
        this.activity = activity;
        this.executeNewAction = executeNewAction;
    }

    @Override
    public void run() {
        MainActivity.onCurrencyDialogChoice(activity, executeNewAction);
    }
}
