package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment;

/** The more button of a library book view (id 0): opens the book's sheet of actions, on the archive shelf for a hidden book. */
public final class MoreClickListener implements View.OnClickListener {
    private final LibraryBookItemView view;
    public final int id;

    public MoreClickListener(LibraryBookItemView view, int id) {
        this.view = view;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (view.book == null || view.getSelectionMode()) {
            return;
        }
        view.trackBookMoreClick();
        LibraryBookBottomSheetDialogFragment sheet = new LibraryBookBottomSheetDialogFragment();
        sheet.setBundleArguments(view.book, false, -1, !view.book.isVisible());
        sheet.show(((AppCompatActivity) view.getContext()).getSupportFragmentManager(), "library_book_bottom_sheet");
    }
}
