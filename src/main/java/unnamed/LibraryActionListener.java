/*
 * Routes a click to one of the library book sheet's action methods, picked by the id given at
 * construction, and passes the clicked view through. One instance serves one row or button, so
 * many listeners with different ids point at the same sheet.
 */
package unnamed;

import android.view.View;

import ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment;

/**
 * The rows and buttons of a library book's sheet, by id: 0 confirm removing the downloaded files,
 * 1 remove the sample, 2 remove the downloaded files, 3 move to the archive, 4 restore from it,
 * 5 delete from the library, 6 confirm removing the sample, 7 confirm deleting, 8 bookmark, 9 buy
 * the full book, 10 share, 11 download all files, 12 download the text, 13 write a review, 14 put
 * on the reading desk, 15 add to the read list, 16 take off it, 17 the book's shelves, 18 take it off
 * the shelf the sheet was opened on.
 */
public final class LibraryActionListener implements View.OnClickListener {
    /**
     * The sheet that owns every action method; it is held for as long as the listener is.
     */
    private final LibraryBookBottomSheetDialogFragment sheet;
    private final int id;

    public LibraryActionListener(LibraryBookBottomSheetDialogFragment sheet, int id) {
        this.sheet = sheet;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Each branch breaks, so exactly one sheet method runs per click.
        switch (id) {
            case 0: sheet.removeDownloadsConfirmAction(view); break;
            case 1: sheet.removeSampleAction(view); break;
            case 2: sheet.removeDownloadsAction(view); break;
            case 3: sheet.moveToArchiveAction(view); break;
            case 4: sheet.restoreFromArchiveAction(view); break;
            case 5: sheet.deleteBookAction(view); break;
            case 6: sheet.removeSampleConfirmAction(view); break;
            case 7: sheet.deleteBookFromLibraryAction(view); break;
            case 8: sheet.bookmarkClickAction(view); break;
            case 9: sheet.fullVersionClickAction(view); break;
            case 10: sheet.shareCoverAction(view); break;
            case 11: sheet.downloadAllFilesAction(view); break;
            case 12: sheet.startBookDownloadAction(view); break;
            case 13: sheet.sendCommentAction(view); break;
            case 14: sheet.sendBookAddedAction(view); break;
            case 15: sheet.readStateAction(view); break;
            case 17: sheet.userCategoriesAction(view); break;
            case 18: sheet.removeCategoryAction(view); break;
            // No case 16 exists, so id 16 and any id outside 0 to 18 both reach unreadAction.
            default: sheet.unreadAction(view); break;
        }
    }
}
