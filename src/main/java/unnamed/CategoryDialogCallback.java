/*
 * Passes a newly saved shelf to the book sheet it came from. The id is stored, but every call
 * takes the same path into userCategoryCreatedAction.
 */
package unnamed;

import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment;

/** A shelf created from a book's sheet (id 1): the book's shelves open so the book can go on it. */
public final class CategoryDialogCallback implements CategoryCreatedListener {
    private final LibraryBookBottomSheetDialogFragment sheet;
    public final int id;

    public CategoryDialogCallback(LibraryBookBottomSheetDialogFragment sheet, int id) {
        this.sheet = sheet;
        this.id = id;
    }

    @Override
    public void onCategoryCreated(LibraryUserCategory category) {
        // Called whatever the id is.
        sheet.userCategoryCreatedAction(category);
    }
}
