/*
 * One Runnable class covers several posted reader jobs, each of which calls a static accessor on
 * the activity. A caller picks the job by the id it passes when posting.
 */
package unnamed;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/**
 * The reader's posted tasks: 0 brightness check after focus, 1 search button ready again, 2 top offset after
 * resume, 3 highlight onboarding, 4 note panel shown, 23 redraw after the book's highlights changed.
 */
public final class ReloadTask implements Runnable {
    private final EpubReaderActivity activity;
    private final int id;

    public ReloadTask(EpubReaderActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        // A task posted before the activity started finishing can still run afterwards, so every
        // job is dropped once isFinishing is true.
        if (activity.isFinishing()) return;
        switch (id) {
            case 0: EpubReaderActivity.accessOnWindowFocusChangedDelayed(activity); break;
            case 1: EpubReaderActivity.accessResetSearchCounter(activity); break;
            case 2: EpubReaderActivity.accessSetTopOffset(activity); break;
            case 3: EpubReaderActivity.invokeOnboardingAction(activity); break;
            case 4: EpubReaderActivity.accessShowNotePanelFinished(activity); break;
            // Every id not listed above, 23 included, redraws through the activity's animator.
            default: EpubReaderActivity.getAnimator(activity).redraw(); break;
        }
    }
}
