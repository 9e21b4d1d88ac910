/*
 * Player-screen requests go through DownloadRequests.submit, which acts only while a switcher is
 * attached and its book's id matches the request. The request's fileId must name one of the book's
 * server audio files; the whole book is then queued, not that file alone, and the switcher
 * refreshes. submit never reads paused; only canDownload does.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookWrapper;

/**
 * Downloads the player screen's book through the DownloadHandler: a request, for the book of the
 * attached switcher, queues its chapters that are not on the device, and the switcher reads its
 * state again. paused keeps it from asking while the user paused the book's download.
 */
public final class DownloadController {
    /** Where the player's screen hands its requests. */
    public final class DownloadRequests {
        public void submit(DownloadRequest request) {
            DownloadStateSwitcher target = switcher;
            if (target == null || target.bookWrapper.getId() != request.bookId) return;
            // A fileId that matches none of the book's server audio files makes submit return
            // without queueing anything.
            for (BookFile chapter : target.bookWrapper.getAudioFileOnServer()) {
                if (chapter.getId() == request.fileId) {
                    downloadHandler.enqueue(target.bookWrapper);
                    target.refresh();
                    return;
                }
            }
        }
    }

    public final DownloadHandler downloadHandler;
    public final DownloadRequests downloadRequests = new DownloadRequests();
    public boolean paused;
    /** The switcher whose book the requests are for (AudioPlayerFragmentViewModel.attachSwitcher). */
    public DownloadStateSwitcher switcher;

    public DownloadController(DownloadHandler downloadHandler) {
        this.downloadHandler = downloadHandler;
    }

    /** Drops the book's sample downloads, which the full download replaces. */
    public void clearState(int bookId) {
        downloadHandler.removeFromSampleQueue(bookId);
    }

    /** Whether a request for the book from the chapter may be made: it isn't queued already, nor paused. */
    public boolean canDownload(BookWrapper book, BookFile file) {
        // paused and a null file cut the check short before the handler is asked about the book.
        return !paused && file != null && downloadHandler.canDownload(book) && !downloadHandler.hasAudioDownload(book);
    }
}
