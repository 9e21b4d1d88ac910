/*
 * Underlines a run of text and keeps its href on the span, where link handling can read it back.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** A link in the book's text, with the href it points at; "#..." hrefs are footnote anchors. */
public class LinkSpan extends CharacterStyle {
    public final String href;

    public LinkSpan(String href) {
        this.href = href;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Only the underline is set; the text color stays whatever the paint already has.
        tp.setUnderlineText(true);
    }
}
