/*
 * Carries the book id as a string, set once when the event is made.
 */
package unnamed;

/**
 * A pushed request to pull a PDF book's highlights; the payload is the book id.
 */
public final class PdfHighlightEvent {
    public final String payload;

    public PdfHighlightEvent(String payload) {
        this.payload = payload;
    }
}
