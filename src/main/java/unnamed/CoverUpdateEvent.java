/*
 * Both fields are final and stored as passed, so an event never changes once built.
 */
package unnamed;

/**
 * A book's new cover URL.
 */
public final class CoverUpdateEvent {
    public final int bookId;
    public final String coverUrl;

    public CoverUpdateEvent(int bookId, String coverUrl) {
        this.bookId = bookId;
        this.coverUrl = coverUrl;
    }
}
