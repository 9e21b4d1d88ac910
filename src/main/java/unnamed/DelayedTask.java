/*
 * Whatever the id, run hands the activity and the prize taken at construction to
 * MainActivity.onCheckInPrize. The delay comes from whatever posts this Runnable.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;

/**
 * Shows the check-in prize sheet (id 29) after the main activity's short delay.
 */
public final class DelayedTask implements Runnable {
    public final int id;
    public final MainActivity activity;
    public final CheckInPrize prize;

    public DelayedTask(int id, MainActivity activity, CheckInPrize prize) {
        this.id = id;
        this.activity = activity;
        this.prize = prize;
    }

    @Override
    public void run() {
        MainActivity.onCheckInPrize(activity, prize);
    }
}
