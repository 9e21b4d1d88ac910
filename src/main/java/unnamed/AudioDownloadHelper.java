/*
 * Performs its three steps in a fixed order. The book is queued first, so the event posted with
 * its id and the cover's bind, which reads the handler's state, both come after queuing. The cover
 * is bound in library mode with no follow-up callback.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;

/** Starts downloading an audio book's files: queues them, tells the library, and shows it on the book's cover. */
public final class AudioDownloadHelper {
    private AudioDownloadHelper() {
    }

    public static void startDownload(BookWrapper book, DownloadHandler downloadHandler, EventFlowBus eventFlowBus, AudioCoverActionHandler controller) {
        downloadHandler.enqueue(book);
        eventFlowBus.post(new DownloadStateEvent(book.getId()));
        controller.bind(book, CoverBindMode.LIBRARY, null);
    }
}
