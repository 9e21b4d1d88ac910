package unnamed;

import com.radaee.pdf.Document;

/**
 * PDF font delegate that never resolves external fonts and leaves result untouched.
 */
public final class PdfExtFontProvider implements Document.PDFFontDelegate {
    // No external font is supplied for any request.
    @Override
    public final String GetExtFont(String collection, String fontName, int flags, int[] result) {
        return null;
    }
}
