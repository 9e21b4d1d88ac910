/*
 * setContent stores the PageContent and shows its text. offsetAt turns a point into an offset in
 * that text through the view's Layout. A caller then looks the book position up through
 * getContent, and getContainer reaches the page around the text.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of one page. It shows a laid-out page's content and keeps it, so a touch can be mapped back to a
 * position in the book.
 */
public class PageView extends TextView {
    private PageContent content;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Leaves out the font's extra space above the first line and below the last, so the text
        // fills only its own lines.
        setIncludeFontPadding(false);
    }

    public void setContent(PageContent content) {
        this.content = content;
        // A null content clears the text. The SPANNABLE buffer lets spans be set on the shown text
        // afterwards.
        setText(content == null ? "" : content.text, BufferType.SPANNABLE);
    }

    public PageContent getContent() {
        return content;
    }

    /** The page the text sits on: its header and footer. */
    public PageContainer getContainer() {
        return getParent() instanceof PageContainer ? (PageContainer) getParent() : null;
    }

    /** The character offset under a point of this view, or -1 before the text is laid out. */
    public int offsetAt(float x, float y) {
        if (getLayout() == null) return -1;
        // The layout measures from the text's own corner, so the point is shifted by the total top
        // and left padding first.
        int line = getLayout().getLineForVertical((int) y - getTotalPaddingTop());
        return getLayout().getOffsetForHorizontal(line, x - getTotalPaddingLeft());
    }
}
