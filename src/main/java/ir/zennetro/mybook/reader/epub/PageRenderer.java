/*
 * Two steps that displayPage calls in order: prepare removes what the last page left, then
 * applyPage sets the new content.
 */
package ir.zennetro.mybook.reader.epub;

import android.text.Spannable;

import ir.privazo.privazo_epub.view.EpubReaderView;
import unnamed.HighlightSpan;
import unnamed.PageContainer;
import unnamed.PageLocation;
import unnamed.PageView;

/** Puts a laid-out page into a page view: its text, with the previous page's highlights and note markers gone. */
public class PageRenderer {

    /** Clears what the last page left on the view: highlight colours and note markers. */
    public void prepare(PageView view) {
        if (view.getText() instanceof Spannable) {
            Spannable text = (Spannable) view.getText();
            // Only HighlightSpan instances are removed, across the whole text; any other spans
            // stay.
            for (HighlightSpan span : text.getSpans(0, text.length(), HighlightSpan.class)) text.removeSpan(span);
        }
        PageContainer container = view.getContainer();
        // Highlight shapes belong to the container, not to the text, so they are cleared
        // separately and only when the container is an EpubReaderView.
        if (container instanceof EpubReaderView) ((EpubReaderView) container).highlightShapes.clear();
    }

    /** Shows the page's text on the view unless it already shows it. */
    public void applyPage(PageView view, PageLocation page) {
        if (page == null || page.content == null) return;
        // Compares object identity: the same content object is not set again, but an equal copy
        // still is.
        if (view.getContent() != page.content) view.setContent(page.content);
    }
}
