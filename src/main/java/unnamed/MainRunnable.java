/*
 * Wraps a deferred MainActivity step as a Runnable so the activity can hand it off and run it
 * later. The id chosen at construction selects the step. All steps but one go through static
 * methods that take the activity.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;

/**
 * The main activity's deferred steps, one per id: 0 the infinity tab, 1 the categories on the
 * infinity tab, 2 the library tab, 3 recount the notification badge, 4 resolve a Play Services
 * error, 5 the on-resume set-up, 6 check the shown fragment after the stack changed, 7 the
 * profile tab, 8 handle the launch intent again, 9 the new-features dialog.
 */
public final class MainRunnable implements Runnable {
    public final MainActivity activity;
    public final int id;

    public MainRunnable(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        // Ids 0 to 8 have explicit cases. Any other value, including negatives, runs the
        // new-features check, so a new step needs its own case.
        switch (id) {
            case 0:
                MainActivity.selectInfinityTab(activity);
                break;
            case 1:
                MainActivity.selectCategoryTab(activity);
                break;
            case 2:
                MainActivity.selectLibraryTab(activity);
                break;
            case 3:
                // The only step called as an instance method on the activity rather than through a
                // static helper.
                activity.syncBottomNavigationViewBadge();
                break;
            case 4:
                MainActivity.resolveGooglePlayError(activity);
                break;
            case 5:
                MainActivity.initOnResume(activity);
                break;
            case 6:
                MainActivity.checkCriticalFragment(activity);
                break;
            case 7:
                MainActivity.selectProfileTab(activity);
                break;
            case 8:
                MainActivity.redeliverIntent(activity);
                break;
            default:
                MainActivity.showNewFeaturesIfNeeded(activity);
                break;
        }
    }
}
