/*
 * The body of a highlight upload, holding the session, the user id and the changed highlights.
 */
package unnamed;

import ir.privazo.dataprovider.data.PdfHighlight;

/** The PDF highlights the device has changed, sent up for the user. */
public class PdfHighlightPushRequest {
    public String session;
    public final int userId;
    public final PdfHighlight[] highlights;

    public PdfHighlightPushRequest(String session, int userId, PdfHighlight[] highlights) {
        this.session = session;
        this.userId = userId;
        this.highlights = highlights;
    }

    public boolean containsData() {
        // False for a null or empty array, so an upload with nothing in it can be told apart.
        return highlights != null && highlights.length > 0;
    }
}
