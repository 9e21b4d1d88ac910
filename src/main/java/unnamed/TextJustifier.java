/*
 * Stretches lines of a page's text by putting a ScaleXSpan on every space, with one scale per line
 * worked out from the width the line leaves unused.
 */
package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ScaleXSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Justifies a page's lines by widening their spaces (ScaleXSpan) until each line fills the page's width. A
 * paragraph's last line stays as it is unless justifyLastLine is set.
 */
public final class TextJustifier {
    /** The characters that are widened. */
    public static final Pattern pattern = Pattern.compile(" ");

    private TextJustifier() {
    }

    public static void justify(PageView view, boolean justifyLastLine) {
        Layout layout = view.getLayout();
        if (layout == null || !(view.getText() instanceof Spannable)) return;
        Spannable text = (Spannable) view.getText();
        // Earlier spans are removed first so a second call on the same text does not leave old
        // scales stacked on the same spaces.
        for (ScaleXSpan span : text.getSpans(0, text.length(), ScaleXSpan.class)) text.removeSpan(span);
        float width = layout.getWidth();
        float spaceWidth = layout.getPaint().measureText(" ");
        // A zero-width space could not be widened, and the scale below divides by it.
        if (spaceWidth <= 0) return;
        for (int line = 0; line < layout.getLineCount(); line++) {
            int start = layout.getLineStart(line), end = layout.getLineEnd(line);
            // A line ends a paragraph when it reaches the text's end or its last character is a
            // newline.
            boolean paragraphEnd = end >= text.length() || text.charAt(end - 1) == '\n';
            // With justifyLastLine only the layout's final line is stretched; every other
            // paragraph end stays as it is.
            if (paragraphEnd && !(justifyLastLine && line == layout.getLineCount() - 1)) continue;
            // visibleEnd drops trailing whitespace, so the space at a line break is neither
            // counted nor measured.
            int visibleEnd = end;
            while (visibleEnd > start && Character.isWhitespace(text.charAt(visibleEnd - 1))) visibleEnd--;
            Matcher spaces = pattern.matcher(text.subSequence(start, visibleEnd));
            int count = 0;
            while (spaces.find()) count++;
            if (count == 0) continue;
            float extra = width - layout.getPaint().measureText(text, start, visibleEnd);
            if (extra <= 0) continue;
            // A little is held back so the widened line does not wrap again.
            float scale = (spaceWidth + extra * 0.97f / count) / spaceWidth;
            spaces.reset();
            while (spaces.find()) {
                text.setSpan(new ScaleXSpan(scale), start + spaces.start(), start + spaces.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
