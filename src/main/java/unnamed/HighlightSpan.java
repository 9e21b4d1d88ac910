/*
 * A character style that paints the background of its text in one fixed colour; as an
 * UpdateAppearance it changes only how the text is drawn, never its layout.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/** The background colour of highlighted text on a page; highlightId ties it to its saved highlight (0 while unsaved). */
public class HighlightSpan extends CharacterStyle implements UpdateAppearance {
    public final int color;
    public int highlightId;

    public HighlightSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Only the background is set, so the text keeps its own colour and other paint values.
        tp.bgColor = color;
    }
}
