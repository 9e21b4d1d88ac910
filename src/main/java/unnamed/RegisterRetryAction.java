/*
 * Holds the sheet and an id. After sign-in it calls the sheet method that the id selects.
 */
package unnamed;

import ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment;

/**
 * What a library book's sheet does again once the user signed in, by id: 0 move to the archive,
 * 1 restore from it, 2 delete from the library, 3 bookmark, 4 write a review.
 */
public final class RegisterRetryAction implements LoginCallback {
    private final LibraryBookBottomSheetDialogFragment sheet;
    private final int id;

    public RegisterRetryAction(LibraryBookBottomSheetDialogFragment sheet, int id) {
        this.sheet = sheet;
        this.id = id;
    }

    @Override
    public void onLoggedIn() {
        switch (id) {
            case 0: sheet.moveToArchive(); break;
            case 1: sheet.restoreFromArchive(); break;
            case 2: sheet.deleteBookFromLibrary(); break;
            case 3: sheet.doBookMark(); break;
            // Every id other than 0 to 3, not only 4, falls through to sendComment.
            default: sheet.sendComment(); break;
        }
    }
}
