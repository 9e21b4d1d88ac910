/*
 * Built for a library bottom sheet, it takes the event bus from the sheet's activity and the book
 * id from the sheet's arguments once, in the constructor, so the sheet must already be attached
 * with its arguments set. accept passes its int to the sample or full removal action, chosen by
 * id, and then posts two events for that book.
 */
package unnamed;

import java.util.function.IntConsumer;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment;

/**
 * The book's files were deleted from the device, by id: 0 a sample's, 1 a downloaded book's. The bus
 * tells the lists and the downloaded-books cache.
 */
public final class DownloadRemovalCallback implements IntConsumer {
    private final LibraryBookBottomSheetDialogFragment sheet;
    private final int id;
    private final EventFlowBus bus;
    private final int bookId;

    public DownloadRemovalCallback(LibraryBookBottomSheetDialogFragment sheet, int id) {
        this.sheet = sheet;
        this.id = id;
        // The sheet's activity must be a LibraryHostActivity, or this cast throws
        // ClassCastException.
        this.bus = ((LibraryHostActivity) sheet.requireActivity()).getEventFlowBus();
        this.bookId = BookWrapper.deserialize(sheet.requireArguments()).getId();
    }

    @Override
    public void accept(int removed) {
        if (id == 0) {
            sheet.removeSampleFilesDoneAction(removed);
        } else {
            sheet.removeFilesDoneAction(removed);
        }
        bus.post(new BookDownloadEvent(bookId));
        bus.post(new DownloadStateEvent(bookId));
    }
}
