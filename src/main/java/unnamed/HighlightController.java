/*
 * Drives both drag selection and saved-highlight display on one PageView; startAt or place must
 * run first, since they set the page, layout and text that the other methods rely on. positionAt
 * turns page offsets into book positions through the page's runs, and offsetInPage turns them
 * back. The single HighlightSpan is removed and re-added on every change, so one selection never
 * leaves two colourings on the page. Handle drags arrive through onHandleDragged, which snaps the
 * new edge, reselects, moves the handle and reports to the HighlightListener; release reports the
 * settled selection.
 */
package unnamed;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;

/**
 * A stretch of text on a page: the selection the user is making, with its two drag handles and the span that
 * colours it, or a saved highlight placed on the page. Positions are kept in book coordinates (selectionStart,
 * selectionEnd) so the selection survives a page turn; spanStart and spanEnd are offsets in the page's text.
 */
public class HighlightController implements SelectionHandle.DragListener {
    public final PageView pageView;
    private final HighlightListener listener;
    public Layout layout;
    public PageLocation page;
    public Spannable text;
    /**
     * Scratch buffer for the view's location; onHandleDragged fills it with screen coordinates,
     * computeHandlePosition with window coordinates.
     */
    public final int[] locationInWindow = new int[2];
    /**
     * Output of computeHandlePosition: x, line top y, line bottom y.
     */
    public final int[] handlePosition = new int[3];
    /**
     * Last drag x in layout coordinates, measured from the text's padded left edge.
     */
    public float touchX;
    /** A handle is being dragged; forward when it is the end handle. */
    public boolean dragging;
    /** The selection grows from an anchor across a page turn. */
    public boolean extending;
    public boolean forward;
    /** The selection is stored as a highlight. */
    public boolean saved;
    public boolean handlesShown;
    public TextPosition selectionStart;
    public TextPosition selectionEnd;
    /**
     * The word first chosen by startAt, kept as the anchor the selection grows from.
     */
    public TextPosition anchorStart;
    public TextPosition anchorEnd;
    public int rangeStart;
    public int rangeEnd;
    public int spanStart;
    public int spanEnd;
    public SelectionHandle startHandle;
    public SelectionHandle endHandle;
    public HighlightSpan highlightSpan;
    /**
     * Default colour, replaced by startAt, place or setColor.
     */
    private int color = Color.argb(120, 255, 210, 80);

    public HighlightController(PageView pageView, HighlightListener listener) {
        this.pageView = pageView;
        this.listener = listener;
        this.layout = pageView.getLayout();
        // A non-Spannable text leaves text null; setSelection and setColor then do nothing, and
        // hasSelection is false.
        this.text = pageView.getText() instanceof Spannable ? (Spannable) pageView.getText() : null;
    }

    /** Starts a selection on the word at a page offset, in the given colour, and shows its handles. */
    public void startAt(PageLocation page, int offset, int color) {
        this.page = page;
        this.color = color;
        layout = pageView.getLayout();
        text = (Spannable) pageView.getText();
        // Only a seed; adjustRange overwrites both ends. For "the cat" and offset 5 the range
        // becomes 4 to 7, the word "cat".
        int[] range = {offset, offset + 1};
        adjustRange(text, offset, range);
        startHandle = new SelectionHandle(pageView, true, color, this);
        endHandle = new SelectionHandle(pageView, false, color, this);
        // setSelection fills selectionStart and selectionEnd, which the anchors copy next.
        setSelection(range[0], range[1]);
        anchorStart = selectionStart;
        anchorEnd = selectionEnd;
        showHandles();
    }

    /** Puts a saved highlight on the page: the part of it that lies on this page gets the span. */
    public void place(PageLocation page, long startAtomId, int startOffset, long endAtomId, int endOffset, HighlightSpan span) {
        this.page = page;
        this.layout = pageView.getLayout();
        this.text = (Spannable) pageView.getText();
        this.highlightSpan = span;
        this.color = span.color;
        this.saved = true;
        int chapter = page.chapterIndex;
        selectionStart = new TextPosition(chapter, startAtomId, startOffset);
        selectionEnd = new TextPosition(chapter, endAtomId, endOffset);
        int left = offsetInPage(selectionStart, page);
        int right = offsetInPage(selectionEnd, page);
        // A start off the page lies before it (begin at 0) or after it (begin at the text's end,
        // leaving nothing to colour).
        if (left == -1) left = selectionStart.compareTo(page.start) < 0 ? 0 : text.length();
        // An end off the page at or past its end runs to the text's end; otherwise it lies before
        // the page and gives 0. A highlight from the previous page ending at page offset 40 gives
        // left 0 and right 40.
        if (right == -1) right = page.end != null && selectionEnd.compareTo(page.end) >= 0 ? text.length() : 0;
        // An empty or reversed range means the highlight does not touch this page: no span or
        // handles are made, and spanStart and spanEnd keep their old values.
        if (right <= left) return;
        spanStart = left;
        spanEnd = right;
        text.setSpan(span, left, right, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Placed highlights keep their handles hidden; their positions anchor note markers and menus.
        startHandle = new SelectionHandle(pageView, true, span.color, this);
        endHandle = new SelectionHandle(pageView, false, span.color, this);
        // The handles are only moved, never shown, and only once the view has a layout.
        if (layout != null) {
            computeHandlePosition(layout, left, handlePosition);
            startHandle.moveTo(handlePosition[0], handlePosition[1], handlePosition[2]);
            computeHandlePosition(layout, right, handlePosition);
            endHandle.moveTo(handlePosition[0], handlePosition[1], handlePosition[2]);
        }
    }

    /** The page offset of a book position, or -1 when the position is not on the page. */
    public int offsetInPage(TextPosition position, PageLocation page) {
        // A position in another chapter, or a page without content, counts as off the page.
        if (position == null || page == null || page.content == null || position.chapterIndex != page.chapterIndex) return -1;
        return page.content.pageOffsetOf(position.atomId, position.offset);
    }

    /** The offset of the character under x on the line at y (layout coordinates), at its start or end edge. */
    public int offsetAt(Layout layout, CharSequence text, float x, int y, boolean start) {
        // y is clamped into the layout, so a drag above or below the text picks the first or last
        // line.
        int line = layout.getLineForVertical(Math.max(0, Math.min(y, layout.getHeight() - 1)));
        int offset = layout.getOffsetForHorizontal(line, x);
        // For an end edge, a touch right of x 0 that lands on a line's start includes that first
        // character, so the end can reach into a new line.
        if (!start && offset < text.length() && offset == layout.getLineStart(line) && x > 0) offset++;
        return Math.max(0, Math.min(offset, text.length()));
    }

    /** The book position of a page offset; an offset at a paragraph's end belongs to the next one when at start. */
    public TextPosition positionAt(int offset, boolean start) {
        PageContent content = page.content;
        // An end offset looks at the character before it, so an end on a run boundary stays in the
        // run it closes. With run A at page offsets 0 to 9 and run B from 10, end offset 10 maps
        // to A's atomOffset plus 10, while start offset 10 maps to B's atomOffset.
        PageContent.Run run = content.runAt(!start && offset > 0 ? offset - 1 : offset);
        // An offset in no run falls back to the page's first position.
        if (run == null) return page.start;
        int inRun = Math.max(0, Math.min(offset - run.pageOffset, run.length));
        return new TextPosition(page.chapterIndex, run.atomId, run.atomOffset + inRun);
    }

    /** Fills the window x of an offset and the window y of its line's top and bottom. */
    public void computeHandlePosition(Layout layout, int offset, int[] position) {
        // The window location plus padding turns layout coordinates into window coordinates.
        pageView.getLocationInWindow(locationInWindow);
        int line = layout.getLineForOffset(offset);
        position[0] = locationInWindow[0] + pageView.getTotalPaddingLeft() + Math.round(layout.getPrimaryHorizontal(offset));
        position[1] = locationInWindow[1] + pageView.getTotalPaddingTop() + layout.getLineTop(line);
        position[2] = locationInWindow[1] + pageView.getTotalPaddingTop() + layout.getLineBottom(line);
    }

    /** Widens range to the whole word around offset (letters and digits); a space stays one character. */
    public static void adjustRange(CharSequence text, int offset, int[] range) {
        int len = text.length();
        if (len == 0) {
            range[0] = range[1] = 0;
            return;
        }
        // Offsets past the end use the last character.
        int i = Math.max(0, Math.min(offset, len - 1));
        // A space or punctuation mark is selected on its own: in "a, b" offset 1 gives 1 to 2.
        if (!Character.isLetterOrDigit(text.charAt(i))) {
            range[0] = i;
            range[1] = i + 1;
            return;
        }
        // Walk left and right over letters and digits; e ends one past the word.
        int s = i, e = i;
        while (s > 0 && Character.isLetterOrDigit(text.charAt(s - 1))) s--;
        while (e < len && Character.isLetterOrDigit(text.charAt(e))) e++;
        range[0] = s;
        range[1] = e;
    }

    /** Moves an offset off white space: forward for a start, backward for an end. */
    public static int snapOffset(Layout layout, CharSequence text, int offset, boolean start) {
        int len = text.length();
        // Out-of-range offsets are clamped first. In "cat  dog" a start at 3 moves to 5, and an
        // end at 5 moves back to 3.
        offset = Math.max(0, Math.min(offset, len));
        if (start) {
            while (offset < len && Character.isWhitespace(text.charAt(offset))) offset++;
        } else {
            while (offset > 0 && Character.isWhitespace(text.charAt(offset - 1))) offset--;
        }
        return offset;
    }

    /** Drops white space from the front of a range that is to become a selection's start. */
    public static void applyStartRange(CharSequence text, int[] range) {
        while (range[0] < range[1] && range[0] < text.length() && Character.isWhitespace(text.charAt(range[0]))) range[0]++;
    }

    /** Drops white space from the back of a range that is to become a selection's end. */
    public static void applyEndRange(CharSequence text, int[] range) {
        while (range[1] > range[0] && range[1] > 0 && Character.isWhitespace(text.charAt(range[1] - 1))) range[1]--;
    }

    public boolean hasSelection() {
        // A selection exists only while the span covers at least one character.
        return text != null && spanEnd > spanStart;
    }

    /** Selects page offsets left to right and colours them. */
    public void setSelection(int left, int right) {
        if (text == null) return;
        // Clamping keeps right at or after left; a reversed pair collapses to an empty selection
        // at left.
        left = Math.max(0, Math.min(left, text.length()));
        right = Math.max(left, Math.min(right, text.length()));
        // One span object is reused, created in the current colour on first use; removing it
        // before setSpan moves the colouring instead of adding a second one.
        if (highlightSpan == null) highlightSpan = new HighlightSpan(color);
        text.removeSpan(highlightSpan);
        spanStart = left;
        spanEnd = right;
        // An empty range leaves no span, but the book positions below are still updated; they need
        // page set by startAt or place, since positionAt reads page.content.
        if (right > left) text.setSpan(highlightSpan, left, right, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectionStart = positionAt(left, true);
        selectionEnd = positionAt(right, false);
        pageView.invalidate();
    }

    public TextPosition getStartPosition() {
        return positionAt(spanStart, true);
    }

    public TextPosition getEndPosition() {
        return positionAt(spanEnd, false);
    }

    /** Recolours the selection. */
    public void setColor(int color) {
        this.color = color;
        if (text != null && highlightSpan != null && spanEnd > spanStart) {
            // A new span with the old highlightId replaces the old one, so the saved highlight
            // keeps its identity while its colour changes. Without a selection only the stored
            // colour changes, which setSelection uses only when it must create a span.
            int id = highlightSpan.highlightId;
            text.removeSpan(highlightSpan);
            highlightSpan = new HighlightSpan(color);
            highlightSpan.highlightId = id;
            text.setSpan(highlightSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageView.invalidate();
        }
    }

    /** Removes the selection's colour from the page and its handles. */
    public void clearSelection() {
        if (text != null && highlightSpan != null) text.removeSpan(highlightSpan);
        // Zeroed offsets make hasSelection false; selectionStart and selectionEnd keep their last
        // values.
        spanStart = spanEnd = 0;
        dismiss();
        pageView.invalidate();
    }

    /** Hides the handles; the coloured text stays. */
    public void dismiss() {
        if (startHandle != null) startHandle.hide();
        if (endHandle != null) endHandle.hide();
        handlesShown = false;
    }

    private void showHandles() {
        // Without a layout the handles are not shown, and handlesShown keeps its previous value.
        if (layout == null) return;
        computeHandlePosition(layout, spanStart, handlePosition);
        startHandle.show(handlePosition[0], handlePosition[1], handlePosition[2]);
        computeHandlePosition(layout, spanEnd, handlePosition);
        endHandle.show(handlePosition[0], handlePosition[1], handlePosition[2]);
        handlesShown = true;
    }

    @Override
    public void onHandleDragged(SelectionHandle handle, float rawX, float rawY) {
        if (layout == null || text == null) return;
        dragging = true;
        forward = !handle.isStart();
        // Raw touch coordinates are screen-relative, so the view's screen location and padding are
        // subtracted to reach layout coordinates.
        pageView.getLocationOnScreen(locationInWindow);
        touchX = rawX - locationInWindow[0] - pageView.getTotalPaddingLeft();
        int y = (int) (rawY - locationInWindow[1] - pageView.getTotalPaddingTop());
        int offset = offsetAt(layout, text, touchX, y, handle.isStart());
        if (handle.isStart()) {
            // The start snaps forward off white space and stays at least one character before the
            // end: with a selection of 4 to 7, dragging the start to offset 9 gives min(9, 6) = 6,
            // a one-character selection of 6 to 7.
            setSelection(Math.min(snapOffset(layout, text, offset, true), spanEnd - 1), spanEnd);
            computeHandlePosition(layout, spanStart, handlePosition);
        } else {
            // The end snaps back off white space and stays at least one character past the start.
            setSelection(spanStart, Math.max(snapOffset(layout, text, offset, false), spanStart + 1));
            computeHandlePosition(layout, spanEnd, handlePosition);
        }
        // The handle goes to the recomputed character edge, not to the finger, so it snaps to the
        // text.
        handle.animateTo(handlePosition[0], handlePosition[1], handlePosition[2]);
        // The listener gets the window position of the dragged edge's line top.
        if (listener != null) listener.onSelectionDragged(this, handlePosition[0], handlePosition[1]);
    }

    @Override
    public void onHandleReleased(SelectionHandle handle) {
        dragging = false;
        if (listener != null) listener.onSelectionChanged(this);
    }
}
