/*
 * Pairs the user's session and id with the highlights to send. containsData lets a caller skip the
 * request when there is nothing in it.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookHighlight;

/** The EPUB highlights the device has changed, sent up for the user. */
public class BookHighlightPushRequest {
    public String session;
    public final int userId;
    public final BookHighlight[] highlights;

    public BookHighlightPushRequest(String session, int userId, BookHighlight[] highlights) {
        this.session = session;
        this.userId = userId;
        this.highlights = highlights;
    }

    public boolean containsData() {
        // A null array and an empty array both count as no data.
        return highlights != null && highlights.length > 0;
    }
}
