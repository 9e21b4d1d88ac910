/*
 * Shows the check-in introduction once its data arrives. A silent request shows a dialog and never
 * touches progress; a requested one ends the progress and opens a page. After cancel, nothing
 * opens, but a requested load still stops its progress.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;

/**
 * The check-in introduction: asked for by the user it opens as a page, asked for silently as a
 * dialog. Nothing opens once the user cancelled the progress.
 */
public final class CheckInInfoCallback implements InfoCallback {
    public final MainActivity activity;
    public final boolean silent;
    /**
     * volatile, so a cancel made on another thread is seen when the answer arrives.
     */
    private volatile boolean cancelled;

    public CheckInInfoCallback(MainActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void onSuccess(CheckInIntroData response) {
        // The progress is stopped before the cancel check, so it ends even when nothing opens.
        if (!silent) activity.stopProgress();
        if (cancelled) return;
        if (silent) {
            MainActivity.displayCheckInIntro(activity, response);
        } else {
            MainActivity.displayCheckInIntroFragment(activity, response);
        }
    }

    @Override
    public void onFailure(String message) {
        // A silent request fails with no progress to stop and no message.
        if (silent) return;
        activity.stopProgress();
        if (!cancelled) Toaster.INSTANCE.showFailure(activity, message);
    }
}
