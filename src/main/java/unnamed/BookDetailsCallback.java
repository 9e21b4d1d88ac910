/*
 * Both outcomes stop the activity's progress, whether or not cancel was called. cancel only keeps
 * the result from being shown; the request itself keeps going.
 */
package unnamed;

import android.view.View;

import ir.zennetro.mybook.MainActivity;

/**
 * Opens the details page of a book fetched by id, unless the user cancelled the progress meanwhile.
 */
public final class BookDetailsCallback extends ResponseCallback {
    public final MainActivity activity;
    public final int position;
    public final View view;
    /**
     * It is volatile so that a cancel made on one thread is seen when the answer is handled on
     * another.
     */
    private volatile boolean cancelled;

    public BookDetailsCallback(MainActivity activity, int position, View view) {
        this.activity = activity;
        this.position = position;
        this.view = view;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void onSuccess(Object response) {
        // Progress stops first and unconditionally, so a cancelled or empty answer still clears
        // the indicator.
        activity.stopProgress();
        BookDetailsResponse details = (BookDetailsResponse) response;
        // An answer without a book opens nothing and shows no error.
        if (!cancelled && details.book != null) {
            activity.startBookDetailsFragment(details.book, view);
        }
    }

    @Override
    public void onError(String message) {
        activity.stopProgress();
        if (!cancelled) Toaster.INSTANCE.showFailure(activity, message);
    }
}
