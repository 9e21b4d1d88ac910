/*
 * Bundles a book id and refId with the repository so send can run later; each call to send makes a
 * fresh shareBook call through repository.api with the same values.
 */
package unnamed;

import ir.privazo.repository.model.repo.PrivazoAppRepository;

/** Asks for the link and text to share a book with; the callback gets a ShareBookResponse. */
public final class ShareBookRequest {
    public final PrivazoAppRepository repository;
    public final int bookId;
    public final String refId;

    public ShareBookRequest(PrivazoAppRepository repository, int bookId, String refId) {
        this.repository = repository;
        this.bookId = bookId;
        this.refId = refId;
    }

    public void send(ResponseCallback callback) {
        repository.api.shareBook(bookId, refId, callback);
    }
}
