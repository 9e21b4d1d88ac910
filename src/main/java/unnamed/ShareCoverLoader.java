/*
 * Holds one book id and share origin and, on load, hands both with the caller's callback to the
 * server API's share call. The answer comes back through that callback.
 */
package unnamed;

import ir.privazo.repository.model.repo.PrivazoAppRepository;

/** Asks the server for a book's share link and text, given where the share started (refId). */
public final class ShareCoverLoader {
    private final PrivazoAppRepository repository;
    private final int bookId;
    private final String refId;

    public ShareCoverLoader(PrivazoAppRepository repository, int bookId, String refId) {
        this.repository = repository;
        this.bookId = bookId;
        this.refId = refId;
    }

    /**
     * May be called more than once; every call passes the same bookId and refId given at
     * construction.
     */
    public void load(ResponseCallback callback) {
        repository.api.shareBook(bookId, refId, callback);
    }
}
