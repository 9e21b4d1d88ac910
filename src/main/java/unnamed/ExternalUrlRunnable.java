/*
 * Wraps one of three static MainActivity openers as a Runnable so it can be posted and run later.
 * run picks the opener by id and passes the stored activity and fragment through unchanged.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;
import ir.zennetro.mybook.fragments.ExternalUrlFragment;

/**
 * Opens the external-URL page for a link the main activity was started with: 0 the intent's data,
 * 1 an app link, 2 a deferred link.
 */
public final class ExternalUrlRunnable implements Runnable {
    public final MainActivity activity;
    public final ExternalUrlFragment fragment;
    public final int id;

    public ExternalUrlRunnable(MainActivity activity, ExternalUrlFragment fragment, int id) {
        this.activity = activity;
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 0:
                MainActivity.openExternalUrlFromIntent(activity, fragment);
                break;
            case 1:
                MainActivity.openExternalUrlFromLink(activity, fragment);
                break;
            // Any id other than 0 or 1 lands here, so 2 and any unknown id both open the deferred
            // link.
            default:
                MainActivity.openExternalUrl(activity, fragment);
                break;
        }
    }
}
