/*
 * Handles the API's answer to a PDF highlight pull for one book and one user. onResponse saves the
 * highlights and their version to the database; onSuccess or onError then opens the worker's latch
 * with the result.
 */
package ir.privazo.worker.myworkers;

import ir.privazo.repository.model.db.DbRepository;
import unnamed.BaseResponse;
import unnamed.PdfHighlightsResponse;

/**
 * The answer to pulling a book's PDF highlights (id 1): they are stored for the user with their
 * version, and the pull's success or failure becomes the worker's result.
 */
public final class PdfPullCallback implements RequestWorker {
    public final PdfHighlightPullWorker worker;
    public final int userId;
    public final int bookId;
    public final int id;

    public PdfPullCallback(PdfHighlightPullWorker worker, int userId, int bookId, int id) {
        this.worker = worker;
        this.userId = userId;
        this.bookId = bookId;
        this.id = id;
    }

    @Override
    public void onResponse(BaseResponse response) {
        // The response must be a PdfHighlightsResponse, because the cast is not checked.
        PdfHighlightsResponse pulled = (PdfHighlightsResponse) response;
        ((DbRepository) worker.dbRepository).savePulledPdfHighlights(bookId, userId, pulled.highlights, pulled.highlightVersionNumber);
    }

    @Override
    public void onSuccess(String message) {
        // The latch opens only here or in onError, so when the answer arrives first, the worker's
        // wait ends after the save.
        worker.releaseLatch(true);
    }

    @Override
    public void onError(String message) {
        worker.releaseLatch(false);
    }
}
