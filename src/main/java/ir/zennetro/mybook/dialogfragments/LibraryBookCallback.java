/*
 * Runs on the answer to one of the book sheet's server requests, choosing its action by the id
 * given at construction. The host activity and the book are taken from the sheet when the callback
 * is built, so it must be built while the sheet is attached. On success it stops progress, changes
 * or removes the stored book through LibraryBookStore, and shows a success snackbar.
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
import unnamed.AddToReadEvent;

/**
 * The answer to a library book sheet's request, by id: 0 moved to the archive, 1 restored from it,
 * 2 deleted from the library, 3 bookmark removed, 4 bookmarked, 5 taken off the read list. On
 * success the device's copy of the book follows and the user is told; a failure shows its message.
 */
public final class LibraryBookCallback extends ResponseCallback {
    private final LibraryBookBottomSheetDialogFragment sheet;
    private final LibraryHostActivity activity;
    private final BookWrapper book;
    private final int id;

    public LibraryBookCallback(LibraryBookBottomSheetDialogFragment sheet, int id) {
        this.sheet = sheet;
        this.id = id;
        // The cast fails unless the host activity is a LibraryHostActivity. Activity and book are
        // captured now, so the reply can be handled without going back to the sheet.
        this.activity = (LibraryHostActivity) sheet.requireActivity();
        this.book = BookWrapper.deserialize(sheet.requireArguments());
    }

    @Override
    public void onSuccess(Object response) {
        activity.stopProgress();
        int bookId = book.getId();
        int message;
        // Id 5, and any id outside 0 to 4, takes the default branch and clears the read flag.
        switch (id) {
            case 0:
                // Archiving takes the book off the player and study bar through the sheet before
                // the stored copy is hidden.
                sheet.removeHiddenBookFromPlayerAndStudyBar();
                LibraryBookStore.update(activity.getPrivazoAppRepository(), activity.getEventFlowBus(), bookId, b -> { b.setVisible(false); return Unit.INSTANCE; });
                message = R.string.book_moved_to_archive_message;
                break;
            case 1:
                LibraryBookStore.update(activity.getPrivazoAppRepository(), activity.getEventFlowBus(), bookId, b -> { b.setVisible(true); return Unit.INSTANCE; });
                message = R.string.book_restored_message;
                break;
            case 2:
                // Deletion first clears the sheet's subscription book when needed, then the player
                // bar, then removes the stored book.
                sheet.clearSubscriptionActiveBookIfNeeded();
                sheet.removeHiddenBookFromPlayerAndStudyBar();
                LibraryBookStore.remove(activity.getPrivazoAppRepository(), activity.getEventFlowBus(), bookId);
                message = R.string.book_remove_from_archive_message;
                break;
            case 3:
            case 4:
                // Id 3 gives false and id 4 gives true; the snackbar message is chosen by the same
                // flag.
                boolean bookmarked = id == 4;
                LibraryBookStore.update(activity.getPrivazoAppRepository(), activity.getEventFlowBus(), bookId, b -> { b.setBookmarked(bookmarked); return Unit.INSTANCE; });
                message = bookmarked ? R.string.library_bookmark_added_message : R.string.library_bookmark_removed_message;
                break;
            default:
                LibraryBookStore.update(activity.getPrivazoAppRepository(), activity.getEventFlowBus(), bookId, b -> { b.setRead(false); return Unit.INSTANCE; });
                // Only this branch also posts an AddToReadEvent, and it posts it as sticky.
                activity.getEventFlowBus().postSticky(new AddToReadEvent(true));
                message = R.string.library_removed_from_read_message;
                break;
        }
        AppCompatActivity host = (AppCompatActivity) activity;
        SnackbarUtils.INSTANCE.showSuccess(host, host.getString(message));
    }

    @Override
    public void onError(String message) {
        activity.stopProgress();
        // A null or empty message shows nothing, though progress has already been stopped.
        if (message != null && !message.isEmpty()) {
            SnackbarUtils.INSTANCE.showError((AppCompatActivity) activity, message);
        }
    }
}
