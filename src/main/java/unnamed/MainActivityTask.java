/*
 * Runs one of three screen actions on a target whose type depends on id. Wrapping each action as a
 * Runnable lets the caller post it and run it later instead of at once.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;
import ir.zennetro.mybook.fragments.EndlessLoader;
import ir.zennetro.mybook.fragments.MyNotificationsFragment;
import ir.zennetro.mybook.fragments.QuoteCommentsAdapter;
import ir.zennetro.mybook.fragments.QuoteCommentsListFragment;

/**
 * Posted screen work: 6 the library tab resumed (the main screen refreshes its study bar), 8 an
 * EndlessLoader found no notification at all (its fragment shows the empty state), 20 a comment
 * was appended to a quote's comments (the list scrolls to it).
 */
public final class MainActivityTask implements Runnable {
    public final Object target;
    public final int id;

    public MainActivityTask(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        // target is cast per id, so a mismatched pair throws ClassCastException only when run, not
        // when built. Any id other than 6, 8 or 20 does nothing.
        switch (id) {
            case 6:
                ((MainActivity) target).refreshStudyBar();
                break;
            case 8:
                // For id 8 target is the EndlessLoader, and its fragment field must hold a
                // MyNotificationsFragment, or the second cast throws.
                MyNotificationsFragment.showNoNotifications((MyNotificationsFragment) ((EndlessLoader) target).fragment);
                break;
            case 20:
                // For id 20 target is the adapter, and its fragment field is handed on as the list
                // to scroll.
                QuoteCommentsListFragment.scrollToEnd(((QuoteCommentsAdapter) target).fragment);
                break;
            default:
                break;
        }
    }
}
