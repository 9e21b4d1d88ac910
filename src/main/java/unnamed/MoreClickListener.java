/*
 * Click listener that opens a LibraryBookBottomSheetDialogFragment for the book shown in a
 * LibraryBookItemView. Before opening, it walks up the view tree to find the shelf of the
 * enclosing list.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.app.AppCompatActivity;

import ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment;

/**
 * The more button of a library book view (id 0): opens the book's sheet of actions, as a preview for
 * a sample, on the archive shelf for a hidden book, and knowing the user's shelf the list shows.
 */
public final class MoreClickListener implements View.OnClickListener {
    private final LibraryBookItemView view;
    public final int id;

    public MoreClickListener(LibraryBookItemView view, int id) {
        this.view = view;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // With no book bound, or with selection mode active, the click is ignored and nothing is
        // tracked.
        if (view.book == null || view.getSelectionMode()) {
            return;
        }
        view.trackBookMoreClick();
        LibraryBookBottomSheetDialogFragment sheet = new LibraryBookBottomSheetDialogFragment();
        ViewParent list = view.getParent();
        // Climbs the parents until it reaches a LibraryListView. If none encloses the view, list
        // ends as null and the shelf becomes -1.
        while (list != null && !(list instanceof LibraryListView)) {
            list = list.getParent();
        }
        int shelf = list == null ? -1 : ((LibraryListView) list).getUserCategory();
        // The last argument is true when the book is not visible.
        sheet.setBundleArguments(view.book, view.getBookFilterData(), shelf, !view.book.isVisible());
        // The view's context must be an AppCompatActivity, or the cast throws.
        sheet.show(((AppCompatActivity) view.getContext()).getSupportFragmentManager(), "library_book_bottom_sheet");
    }
}
