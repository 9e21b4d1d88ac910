/*
 * Interface only: implementations decide how work is queued. Highlights are pulled per book id,
 * with separate calls for PDF and EPUB.
 */
package unnamed;

/**
 * Schedules the background work: the keep-update sync and pulling a book's highlights.
 */
public interface WorkerManager {
    /** Queues a keep-update run now; instantly marks it as asked for by the user's action. */
    void keepUpdate(boolean instantly);

    void pullPdfHighlights(int bookId);

    void pullEpubHighlights(int bookId);
}
