/*
 * Routes selection drags to the reader's edge scroll handlers and a handle's release to the
 * highlight menu, reaching the activity's private state through its static accessors.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookHighlight;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/**
 * Follows a selection the user drags: at a page edge the edge's scroll handler turns the page, and when a handle
 * is let go the highlight menu comes up over the selection.
 */
public final class HighlightListenerImpl implements HighlightListener {
    private final EpubReaderActivity activity;

    public HighlightListenerImpl(EpubReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionDragged(HighlightController controller, float x, float y) {
        int width = controller.pageView.getRootView().getWidth();
        // Each edge zone is a twentieth of the root width, 54 pixels on a 1080-pixel root. The
        // left handler is asked first; if it takes the drag, the right one is not asked.
        float edge = width / 20f;
        EdgeScrollHandler left = EpubReaderActivity.accessGetLeftEdgeScrollHandler(activity);
        EdgeScrollHandler right = EpubReaderActivity.accessGetRightEdgeScrollHandler(activity);
        if (left != null && left.onDrag(x, width, edge)) return;
        if (right != null) right.onDrag(x, width, edge);
    }

    @Override
    public void onSelectionChanged(HighlightController controller) {
        BookHighlight highlight = EpubReaderActivity.getCurrentHighlight(activity);
        // An existing highlight keeps its own colour index; a new selection starts with the colour
        // index saved in the reader settings.
        int colorIndex = highlight != null ? highlight.getColorIndex()
                : EpubReaderActivity.accessGetPrefConfig(activity).highlightColorIndex;
        EpubReaderActivity.accessShowHighlightMenu(activity, highlight, colorIndex);
    }
}
