/*
 * Handles the answer to taking a book off one of the user's shelves. When the reply arrives it
 * stops progress, rewrites the stored book's shelf list without that shelf, and shows a success
 * snackbar.
 */
package ir.zennetro.mybook.dialogfragments;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.quadebex.android.R;
import kotlin.Unit;
import unnamed.ResponseCallback;
import unnamed.LibraryHostActivity;
import unnamed.SnackbarUtils;
import unnamed.LibraryBookStore;

/** The answer to taking a book off one of the user's shelves: the device's copy leaves the shelf too. */
public final class LibraryCategoryCallback extends ResponseCallback {
    private final LibraryHostActivity activity;
    private final BookWrapper book;
    private final int categoryId;

    public LibraryCategoryCallback(LibraryBookBottomSheetDialogFragment sheet, int categoryId) {
        this.activity = (LibraryHostActivity) sheet.requireActivity();
        // The book is read from the sheet's arguments now, so the callback does not need the sheet
        // later.
        this.book = BookWrapper.deserialize(sheet.requireArguments());
        this.categoryId = categoryId;
    }

    @Override
    public void onSuccess(Object response) {
        activity.stopProgress();
        // Rebuilds the shelf list without every entry whose id equals categoryId; a null list
        // becomes an empty one. For example, shelves 3, 7 and 3 with categoryId 3 leave only 7.
        LibraryBookStore.update(activity.getPrivazoAppRepository(), activity.getEventFlowBus(), book.getId(), b -> {
            List<LibraryUserCategory> shelves = new ArrayList<>();
            if (b.getCategories() != null) {
                for (LibraryUserCategory shelf : b.getCategories()) {
                    if (shelf.getId() != categoryId) {
                        shelves.add(shelf);
                    }
                }
            }
            b.setCategories(shelves);
            return Unit.INSTANCE;
        });
        AppCompatActivity host = (AppCompatActivity) activity;
        SnackbarUtils.INSTANCE.showSuccess(host, host.getString(R.string.book_removed_from_shelf_message));
    }

    @Override
    public void onError(String message) {
        activity.stopProgress();
        // A null or empty error message shows nothing beyond stopping the progress.
        if (message != null && !message.isEmpty()) {
            SnackbarUtils.INSTANCE.showError((AppCompatActivity) activity, message);
        }
    }
}
