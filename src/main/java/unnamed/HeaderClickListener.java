/*
 * Forwards every click to the sheet's coverClickAction together with the cover view it was built
 * with, so the sheet gets both the cover and the view that was clicked. The id is stored as given.
 */
package unnamed;

import android.view.View;

import ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment;
import ir.zennetro.presentation.BookCoverImageView;

/** The header of a library book's sheet (id 28): opens the book's page from its cover. */
public final class HeaderClickListener implements View.OnClickListener {
    public final int id;
    private final LibraryBookBottomSheetDialogFragment sheet;
    private final BookCoverImageView cover;

    public HeaderClickListener(int id, LibraryBookBottomSheetDialogFragment sheet, BookCoverImageView cover) {
        this.id = id;
        this.sheet = sheet;
        this.cover = cover;
    }

    @Override
    public void onClick(View view) {
        sheet.coverClickAction(cover, view);
    }
}
