package unnamed;

import java.util.function.IntConsumer;

import ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment;

/** The book's files were deleted from the device, by id: 0 a sample's, 1 a downloaded book's. */
public final class DownloadRemovalCallback implements IntConsumer {
    private final LibraryBookBottomSheetDialogFragment sheet;
    private final int id;

    public DownloadRemovalCallback(LibraryBookBottomSheetDialogFragment sheet, int id) {
        this.sheet = sheet;
        this.id = id;
    }

    @Override
    public void accept(int removed) {
        if (id == 0) {
            sheet.removeSampleFilesDoneAction(removed);
        } else {
            sheet.removeFilesDoneAction(removed);
        }
    }
}
