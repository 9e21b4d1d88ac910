/*
 * Stacks a header TextView, a PageView that takes the remaining height and a footer TextView. It
 * intercepts every touch so its GestureDetector sees the whole gesture, and it offers taps,
 * horizontal flings and long presses to the gesture listeners in order, iterating over a copy so a
 * listener may add or remove listeners while handling. Note markers live in highlightShapes and
 * are painted over the children in dispatchDraw. addNote, removeNote, removeHighlight and
 * applyHighlightColor edit the text's HighlightSpans and the markers and then invalidate. Page
 * listeners hear every layout that changed the view's bounds.
 */
package ir.privazo.privazo_epub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EdgeScrollHandler;
import unnamed.FontLoader;
import unnamed.HighlightController;
import unnamed.HighlightSpan;
import unnamed.PageContainer;
import unnamed.PageHighlightEntry;
import unnamed.PageView;
import unnamed.ReaderConfig;
import unnamed.ReaderTheme;

/**
 * One page of the EPUB reader: a header line (book or chapter title), the page's text and a footer line (page
 * number). It reports taps, swipes and long presses to its gesture listeners, draws the note markers of the
 * highlights on it and lets the selection handles turn the page at its edges.
 */
public class EpubReaderView extends LinearLayout implements PageContainer {
    /** How far a finger must travel for a swipe to turn the page. */
    public static float swipeThreshold = 200f;
    /** A quarter of the screen width; taps in the outer quarters turn the page. */
    public static int quarterScreenWidth = 270;

    public final TextView headerView;
    public final PageView pageView;
    public final TextView footerView;
    public final List<EdgeScrollHandler> scrollHandlers = new ArrayList<>();
    public final List<PageListener> pageListeners = new ArrayList<>();
    public final List<GestureListener> gestureListeners = new ArrayList<>();
    /** Note markers by highlight id. */
    public final SparseArray<PageHighlightEntry> highlightShapes = new SparseArray<>();
    private final GestureDetector detector;

    /** Told when the page's text has been laid out again. */
    public interface PageListener {
        void onPageLaidOut(EpubReaderView view);
    }

    /** Told of the gestures on the page; the first listener that returns true consumes it. */
    public interface GestureListener {
        boolean onTap(EpubReaderView view, float x, float y);

        boolean onSwipe(EpubReaderView view, boolean towardLeft);

        boolean onLongPress(EpubReaderView view, float x, float y);
    }

    public EpubReaderView(Context context) {
        this(context, null);
    }

    public EpubReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = line(context);
        pageView = new PageView(context);
        footerView = line(context);
        // The header and footer are fixed at 32 dp; the page has height 0 with weight 1, so it
        // gets whatever height is left.
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32)));
        addView(pageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32)));
        // Clears the will-not-draw flag that a ViewGroup sets by default, so the view is treated
        // as drawing its own content.
        setWillNotDraw(false);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the detector receiving the rest of the gesture.
                // Without it, no tap, fling or long press would be reported.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Iterates over a copy, so listeners may change the list while being called; the
                // first one that returns true ends the loop.
                for (GestureListener l : new ArrayList<>(gestureListeners)) {
                    if (l.onTap(EpubReaderView.this, e.getX(), e.getY())) return true;
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // e1 can be null when the detector missed the gesture's down event, and then no
                // swipe is reported.
                if (e1 == null) return false;
                float dx = e2.getX() - e1.getX();
                // A swipe needs horizontal travel of at least swipeThreshold and more horizontal
                // than vertical movement. With the default of 200, dx -250 and dy 100 is a swipe
                // toward the left; dx 150 is ignored, and so is dx 250 with dy 300.
                if (Math.abs(dx) < swipeThreshold || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) return false;
                for (GestureListener l : new ArrayList<>(gestureListeners)) {
                    // A negative dx means the finger moved left.
                    if (l.onSwipe(EpubReaderView.this, dx < 0)) return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                for (GestureListener l : new ArrayList<>(gestureListeners)) {
                    // Stops at the first listener that consumes the long press.
                    if (l.onLongPress(EpubReaderView.this, e.getX(), e.getY())) return;
                }
            }
        });
    }

    private TextView line(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return view;
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event means the children never get touches directly, so all input
        // goes through the detector.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to the layout's own handling only when the detector did not take the event.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** The page's text view. */
    public PageView getEpubReaderView() {
        return pageView;
    }

    public int getHeaderHeight() {
        // Reads the height from the layout params, not the measured height: 32 dp unless
        // applyConfig set another value.
        return headerView.getLayoutParams().height;
    }

    @Override
    public void setHeader(String header) {
        headerView.setText(header);
    }

    @Override
    public void setFooter(String footer) {
        footerView.setText(footer);
    }

    /**
     * Lays the text out as the config says: size, line spacing, paddings, the font of a right-to-left book (a
     * left-to-right one keeps the default), and the header and footer heights.
     */
    public void applyConfig(ReaderConfig config) {
        pageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.fontSize);
        pageView.setLineSpacing(config.lineSpacing, 1f);
        pageView.setPadding(config.paddingLeft, config.paddingTop, config.paddingRight, config.paddingBottom);
        pageView.setLetterSpacing(config.letterSpacing);
        pageView.setTextDirection(config.rtl ? TEXT_DIRECTION_RTL : TEXT_DIRECTION_LTR);
        // setFont is called only for right-to-left text, so a left-to-right config leaves the
        // views' current typeface as it is.
        if (config.rtl) setFont(config.fontName);
        // A positive height overrides the header or footer. Otherwise the current height is
        // written back into the config, so afterwards the config holds the heights actually used.
        if (config.headerHeight > 0) headerView.getLayoutParams().height = config.headerHeight;
        else config.headerHeight = getHeaderHeight();
        if (config.footerHeight > 0) footerView.getLayoutParams().height = config.footerHeight;
        else config.footerHeight = footerView.getLayoutParams().height;
        // The heights were changed on the layout params in place, so a new layout must be
        // requested for them to take effect.
        requestLayout();
    }

    public void applyTheme(ReaderTheme theme) {
        setBackgroundColor(theme.getPageBackgroundColor(getContext()));
        pageView.setTextColor(theme.getMainTextColor(getContext()));
        headerView.setTextColor(theme.getSecondaryTextColor(getContext()));
        footerView.setTextColor(theme.getSecondaryTextColor(getContext()));
    }

    public void setFont(String fontName) {
        // A null or empty name falls back to the default typeface; any other name goes to
        // FontLoader.
        setFontTypeface(fontName == null || fontName.isEmpty() ? Typeface.DEFAULT : FontLoader.load(getContext(), fontName));
    }

    public void setFontTypeface(Typeface typeface) {
        // The same typeface is set on the page, the header and the footer.
        pageView.setTypeface(typeface);
        headerView.setTypeface(typeface);
        footerView.setTypeface(typeface);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Fires only when the bounds changed, over a copy of the listener list.
        if (changed) {
            for (PageListener listener : new ArrayList<>(pageListeners)) listener.onPageLaidOut(this);
        }
    }

    /** The colour of a marker's ring: the fill colour darkened by a fifth. */
    public static int strokeColorOf(int color) {
        // Each colour channel is multiplied by 4/5 with integer division, and alpha is kept.
        // Example: red 200, green 100, blue 50 become 160, 80, 40, and 255 becomes 204.
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
    }

    /**
     * Marks a highlight with a note: a round marker in the page's outer margin beside the highlight's last line.
     * anchor is the window y of that line's middle; 0 or less has it worked out from the page's layout.
     */
    public void addNote(int highlightId, HighlightController controller, int color, int anchor, int size) {
        Layout layout = pageView.getLayout();
        // Before the page's first layout, or without a controller, no marker is added.
        if (layout == null || controller == null) return;
        int[] location = new int[2];
        // The view's position in the window, needed to turn a window-space anchor into this view's
        // y.
        getLocationInWindow(location);
        int y;
        if (anchor > 0) {
            // Example: an anchor of 900 with this view's top at window y 300 puts the marker at y
            // 600.
            y = anchor - location[1];
        } else {
            // spanEnd is clamped to between 0 and the text length, so getLineForOffset always gets
            // a valid offset.
            int offset = Math.max(0, Math.min(controller.spanEnd, pageView.getText().length()));
            int line = layout.getLineForOffset(offset);
            // The middle of the line in layout coordinates, shifted by the page's top and its top
            // padding into this view's coordinates.
            y = pageView.getTop() + pageView.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2;
        }
        boolean rtl = pageView.getTextDirection() == TEXT_DIRECTION_RTL;
        // The marker goes in the padding on the side where lines end: left for right-to-left text,
        // right otherwise.
        int margin = rtl ? pageView.getTotalPaddingLeft() : pageView.getTotalPaddingRight();
        // The marker is centred in the middle of that padding, but at least half its size from the
        // edge so it stays whole. Example, left-to-right: width 1080, right padding 60 and size 40
        // give x = 1080 - 30 = 1050; with padding 20, x = 1060.
        int x = rtl ? Math.max(size / 2, margin / 2) : getWidth() - Math.max(size / 2, margin / 2);
        // put replaces any marker already stored for the same highlight id.
        highlightShapes.put(highlightId, new PageHighlightEntry(color, strokeColorOf(color), x, y, size));
        invalidate();
    }

    public void removeNote(int highlightId) {
        highlightShapes.remove(highlightId);
        invalidate();
    }

    /** Removes a highlight from the page: its spans and its note marker. */
    public void removeHighlight(int highlightId) {
        // Only Spannable text can carry spans; otherwise only the marker is removed.
        if (pageView.getText() instanceof Spannable) {
            Spannable text = (Spannable) pageView.getText();
            // Every span carrying the id is removed, so a highlight spread over several spans
            // disappears whole.
            for (HighlightSpan span : text.getSpans(0, text.length(), HighlightSpan.class)) {
                if (span.highlightId == highlightId) text.removeSpan(span);
            }
            pageView.invalidate();
        }
        removeNote(highlightId);
    }

    /** Recolours a highlight on the page and its note marker; style 1 underlines instead of filling. */
    public void applyHighlightColor(int highlightId, HighlightController controller, int color, int anchor, int style) {
        if (pageView.getText() instanceof Spannable) {
            Spannable text = (Spannable) pageView.getText();
            for (HighlightSpan span : text.getSpans(0, text.length(), HighlightSpan.class)) {
                if (span.highlightId != highlightId) continue;
                int start = text.getSpanStart(span), end = text.getSpanEnd(span);
                text.removeSpan(span);
                // For style 1 the span keeps the colour's red, green and blue but gets an alpha of
                // 96 out of 255; any other style uses the colour unchanged.
                HighlightSpan recoloured = new HighlightSpan(style == 1 ? Color.argb(96, Color.red(color), Color.green(color), Color.blue(color)) : color);
                recoloured.highlightId = highlightId;
                // Re-set over the old range. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
                // either edge out of the highlight.
                text.setSpan(recoloured, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without this step the controller would go on pointing at the span just removed.
                if (controller != null && controller.highlightSpan == span) controller.highlightSpan = recoloured;
            }
            pageView.invalidate();
        }
        // A marker is rebuilt only if one exists. It keeps its size, while addNote recomputes its
        // position from the anchor and gives it the new colour.
        if (highlightShapes.get(highlightId) != null) addNote(highlightId, controller, color, anchor, highlightShapes.get(highlightId).size);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the markers appear on top of the text.
        super.dispatchDraw(canvas);
        for (int i = 0; i < highlightShapes.size(); i++) {
            highlightShapes.valueAt(i).shape.draw(canvas);
        }
    }
}
