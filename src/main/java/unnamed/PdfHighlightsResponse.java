/*
 * Adds a book's highlight list and their version, kept as a string, to the common response fields.
 */
package unnamed;

import ir.privazo.dataprovider.data.PdfHighlight;

import java.util.List;

/** A book's PDF highlights as the server holds them, with their version. */
public class PdfHighlightsResponse extends BaseResponse {
    public List<PdfHighlight> highlights;
    public String highlightVersionNumber;
}
