/*
 * Drives page display for the reader, using ReaderAnimator's fields currentView, currentPage,
 * pendingPage and controller. The constructor creates a page listener, a gesture listener and two
 * edge scroll handlers, and reset() attaches them to both views. Every request goes through
 * jumpTo. jumpTo either has the controller compute the page or, while the view has zero width,
 * parks the location in pendingPage. displayPage is the only place that makes a page current,
 * renders it and reports the change. Taps on highlights and long presses hand over to a new
 * HighlightController stored on the activity.
 */
package ir.zennetro.mybook.reader.epub;

import android.text.Spannable;

import ir.privazo.dataprovider.data.BookHighlight;
import ir.privazo.privazo_epub.view.EpubReaderView;
import ir.privazo.repository.model.db.DbRepository;
import unnamed.AnimatorListener;
import unnamed.EdgeScrollHandler;
import unnamed.EpubController;
import unnamed.HighlightController;
import unnamed.HighlightListenerImpl;
import unnamed.HighlightSpan;
import unnamed.LeftEdgeScrollHandler;
import unnamed.PageLocation;
import unnamed.PageView;
import unnamed.ReaderAnimator;

/**
 * Turns the reader's pages. A tap in the outer quarter of the page or a swipe turns it (in a right-to-left book
 * the left side goes forward), a tap in the middle toggles the menu, a tap on a highlight opens its menu and a
 * long press starts a selection where highlights are allowed. A page asked for before the views are laid out is
 * shown once they are.
 */
public class ReaderAnimatorImpl extends ReaderAnimator {
    private final EpubReaderActivity activity;

    public ReaderAnimatorImpl(EpubReaderActivity activity, EpubController controller, EpubReaderView frontView,
                              EpubReaderView behindView, boolean rtl, AnimatorListener listener, boolean inkReaderMode) {
        super(controller, frontView, behindView, rtl, listener, inkReaderMode);
        this.activity = activity;
        // Fires when a view finishes layout, and only the current view counts. A parked page is
        // shown first. Otherwise the current page is computed again, because the new size changes
        // what fits.
        pageListener = view -> {
            if (view != currentView) return;
            if (pendingPage != null) jumpTo(pendingPage);
            else if (currentPage != null) reloadPages();
        };
        gestureListener = new EpubReaderView.GestureListener() {
            @Override
            public boolean onTap(EpubReaderView view, float x, float y) {
                // Highlights win over page turns, so a tap on a highlight inside an edge zone
                // opens it instead.
                if (openHighlightAt(view, x, y)) return true;
                // Example: if quarterScreenWidth is 270 on a 1080-wide view, x 100 is in the left
                // zone, x 900 is in the right zone and x 540 toggles the menu.
                int edge = EpubReaderView.quarterScreenWidth;
                if (x < edge) return ReaderAnimatorImpl.this.rtl ? nextPage() : previousPage();
                if (x > view.getWidth() - edge) return ReaderAnimatorImpl.this.rtl ? previousPage() : nextPage();
                if (ReaderAnimatorImpl.this.listener != null) ReaderAnimatorImpl.this.listener.onMenuTap();
                return true;
            }

            @Override
            public boolean onSwipe(EpubReaderView view, boolean towardLeft) {
                // The test matches when towardLeft equals rtl. So with rtl false, a swipe toward
                // the left goes forward and one toward the right goes back; with rtl true the
                // directions swap.
                return towardLeft == ReaderAnimatorImpl.this.rtl ? previousPage() : nextPage();
            }

            @Override
            public boolean onLongPress(EpubReaderView view, float x, float y) {
                return startSelection(view, x, y);
            }
        };
        // Dragging a selection handle to a page edge turns the page: the left edge goes forward in a
        // right-to-left book.
        EpubReaderActivity.accessSetLeftEdgeScrollHandler(activity, new LeftEdgeScrollHandler(() -> {
            if (this.rtl) nextPage();
            else previousPage();
        }));
        EpubReaderActivity.setRightEdgeScrollHandler(activity, new EdgeScrollHandler(false, () -> {
            if (this.rtl) previousPage();
            else nextPage();
        }));
        // Runs last, after the listeners and handlers exist, so that it can attach them.
        reset();
    }

    @Override
    public void reset() {
        // Both views get the listeners, so whichever one is current already has them.
        for (EpubReaderView view : new EpubReaderView[]{frontView, behindView}) {
            // The contains checks stop repeated resets from adding a callback twice, which would
            // turn the page twice on one tap.
            if (!view.pageListeners.contains(pageListener)) view.pageListeners.add(pageListener);
            if (!view.gestureListeners.contains(gestureListener)) view.gestureListeners.add(gestureListener);
            EdgeScrollHandler left = EpubReaderActivity.accessGetLeftEdgeScrollHandler(activity);
            EdgeScrollHandler right = EpubReaderActivity.accessGetRightEdgeScrollHandler(activity);
            // The activity's handlers may be null; a null handler is skipped.
            if (left != null && !view.scrollHandlers.contains(left)) view.scrollHandlers.add(left);
            if (right != null && !view.scrollHandlers.contains(right)) view.scrollHandlers.add(right);
        }
        // The current page becomes pending and is cleared, so it is computed again for the views'
        // present size. If the view is already laid out it is shown at once; otherwise the page
        // listener shows it after layout.
        pendingPage = currentPage;
        currentPage = null;
        if (currentView.getWidth() > 0 && pendingPage != null) jumpTo(pendingPage);
    }

    @Override
    public void jumpTo(PageLocation location) {
        if (location == null) return;
        // Zero width means the view is not laid out yet. The location is parked, and a later
        // request replaces an earlier one.
        if (currentView.getWidth() == 0 || controller == null) {
            pendingPage = location;
            return;
        }
        displayPage(controller.computePage(currentView.getEpubReaderView(), location));
    }

    @Override
    public void displayPage(PageLocation page) {
        if (page == null) return;
        // Clearing pendingPage stops a later layout callback from jumping back to an older
        // request.
        pendingPage = null;
        currentPage = page;
        PageView pageView = currentView.getEpubReaderView();
        controller.renderer.prepare(pageView);
        controller.renderer.applyPage(pageView, page);
        // The controller's last read page follows every page shown, including redraws.
        controller.lastReadPage = controller.getPageNumber(page);
        if (listener != null) listener.onPageChanged();
    }

    @Override
    public void reloadPages() {
        // Builds a location from the current page's start alone, so the page is laid out again
        // from that point instead of being reused as is.
        if (currentPage != null) jumpTo(new PageLocation(currentPage.start, currentPage.start));
    }

    @Override
    public void redraw() {
        // Renders the same page again without asking the controller to compute it.
        if (currentPage != null) displayPage(currentPage);
    }

    @Override
    public boolean nextPage() {
        // && binds tighter than ||. The turn stops when there is no page, or when this is the last
        // page and pageCount is above 0. With pageCount 0 the controller is still asked, and a
        // null answer ends the turn.
        if (currentPage == null || controller.isLastPage(currentPage) && controller.pageCount > 0) return false;
        PageLocation next = controller.nextPage(currentView.getEpubReaderView(), currentPage);
        if (next == null) return false;
        // An open selection is hidden before the page changes, since its offsets belong to the old
        // page.
        activity.safeHideCurrentSelection();
        displayPage(next);
        return true;
    }

    @Override
    public boolean previousPage() {
        if (currentPage == null) return false;
        PageLocation previous = controller.previousPage(currentView.getEpubReaderView(), currentPage);
        if (previous == null) return false;
        activity.safeHideCurrentSelection();
        displayPage(previous);
        return true;
    }

    /** Starts a selection on the word under a long press, when the book allows highlights. */
    private boolean startSelection(EpubReaderView view, float x, float y) {
        if (currentPage == null || !activity.canUseEpubHighlights()) return false;
        PageView pageView = view.getEpubReaderView();
        // The press arrives in the reader view's coordinates, so it is shifted by the page view's
        // position.
        int offset = pageView.offsetAt(x - pageView.getLeft(), y - pageView.getTop());
        // A negative offset or one past the text means no character was hit.
        if (offset < 0 || offset >= pageView.getText().length()) return false;
        activity.safeHideCurrentSelection();
        // The saved color index picks the colour from the theme's highlight colours, so it must be
        // within that array.
        int colorIndex = EpubReaderActivity.accessGetPrefConfig(activity).highlightColorIndex;
        HighlightController controller = new HighlightController(pageView, new HighlightListenerImpl(activity));
        controller.startAt(currentPage, offset, EpubReaderActivity.accessGetTheme(activity).getHighlightColors()[colorIndex]);
        EpubReaderActivity.accessSetHighlightController(activity, controller);
        // A new selection has no saved highlight yet, so the current highlight and the menu's
        // highlight are both null.
        EpubReaderActivity.accessSetCurrentHighlight(activity, null);
        EpubReaderActivity.accessShowHighlightMenu(activity, null, colorIndex);
        return true;
    }

    /** Opens the menu of the saved highlight under a tap; false when the tap is not on one. */
    private boolean openHighlightAt(EpubReaderView view, float x, float y) {
        PageView pageView = view.getEpubReaderView();
        // Only spannable text can carry highlight spans.
        if (currentPage == null || !(pageView.getText() instanceof Spannable)) return false;
        int offset = pageView.offsetAt(x - pageView.getLeft(), y - pageView.getTop());
        if (offset < 0) return false;
        Spannable text = (Spannable) pageView.getText();
        // Looks only at the character under the tap; min keeps the range end inside the text.
        for (HighlightSpan span : text.getSpans(offset, Math.min(offset + 1, text.length()), HighlightSpan.class)) {
            // Spans without a positive id are skipped, as are ids the database no longer has. The
            // first span that resolves is opened.
            if (span.highlightId <= 0) continue;
            BookHighlight highlight = activity.repository.dbRepository.getHighlightById(span.highlightId);
            if (highlight == null) continue;
            activity.safeHideCurrentSelection();
            HighlightController controller = new HighlightController(pageView, new HighlightListenerImpl(activity));
            controller.place(currentPage, highlight.getStartAtomId(), highlight.getStartOffset(), highlight.getEndAtomId(),
                    highlight.getEndOffset(), span);
            EpubReaderActivity.accessSetHighlightController(activity, controller);
            EpubReaderActivity.accessSetCurrentHighlight(activity, highlight);
            // The other highlights are cleared, and the id of the one being opened is passed
            // along.
            EpubReaderActivity.accessClearUpOtherHighlights(activity, highlight.getId());
            EpubReaderActivity.accessShowHighlightMenu(activity, highlight, highlight.getColorIndex());
            return true;
        }
        return false;
    }
}
