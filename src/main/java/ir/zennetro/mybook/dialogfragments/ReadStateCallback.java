/*
 * Handles the answer to adding a book to the read list. It marks the stored copy as read, shows a
 * snackbar, then runs the follow-up given by the caller.
 */
package ir.zennetro.mybook.dialogfragments;

import androidx.appcompat.app.AppCompatActivity;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.quadebex.android.R;
import kotlin.Unit;
import unnamed.ResponseCallback;
import unnamed.LibraryHostActivity;
import unnamed.SnackbarUtils;
import unnamed.LibraryBookStore;

/** The answer to adding a book to the read list: the device's copy follows, then the follow-up runs. */
public final class ReadStateCallback extends ResponseCallback {
    private final LibraryHostActivity activity;
    private final BookWrapper book;
    private final Runnable deferredAction;

    /**
     * Activity and book are captured while the sheet is still attached.
     */
    public ReadStateCallback(LibraryBookBottomSheetDialogFragment sheet, Runnable deferredAction) {
        this.activity = (LibraryHostActivity) sheet.requireActivity();
        this.book = BookWrapper.deserialize(sheet.requireArguments());
        this.deferredAction = deferredAction;
    }

    @Override
    public void onSuccess(Object response) {
        activity.stopProgress();
        LibraryBookStore.update(activity.getPrivazoAppRepository(), activity.getEventFlowBus(), book.getId(), b -> { b.setRead(true); return Unit.INSTANCE; });
        AppCompatActivity host = (AppCompatActivity) activity;
        SnackbarUtils.INSTANCE.showSuccess(host, host.getString(R.string.library_selection_mark_read_done_single));
        // The follow-up runs only on success, after the read flag and the snackbar, and may be
        // null. A failure never runs it.
        if (deferredAction != null) {
            deferredAction.run();
        }
    }

    @Override
    public void onError(String message) {
        // Progress stops on both paths; only a non-empty message is shown.
        activity.stopProgress();
        if (message != null && !message.isEmpty()) {
            SnackbarUtils.INSTANCE.showError((AppCompatActivity) activity, message);
        }
    }
}
