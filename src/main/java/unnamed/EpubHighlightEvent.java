/*
 * Carries the book id as an unparsed String to whoever handles the pull.
 */
package unnamed;

/**
 * A pushed request to pull an EPUB book's highlights; the payload is the book id.
 */
public final class EpubHighlightEvent {
    public final String payload;

    public EpubHighlightEvent(String payload) {
        this.payload = payload;
    }
}
