/*
 * The base for the reader's page-turn animators. It keeps the two page views and which one is in
 * front, the current, pending, next and return pages, and the listeners. Subclasses implement the
 * jumps, reloads, redraws and turns. The only shared logic is the two scroll checks, which ask the
 * controller whether currentPage is the first or the last page.
 */
package unnamed;

import ir.privazo.privazo_epub.view.EpubReaderView;

/**
 * Shows the book's pages in the reader's two page views and turns them: the page in front (currentView) shows
 * currentPage, the one behind is kept in step for the next turn.
 */
public abstract class ReaderAnimator {
    public EpubController controller;
    public AnimatorListener listener;
    public boolean rtl;
    public final boolean inkReaderMode;
    public ReaderAnimationState state;
    public EpubReaderView frontView;
    public EpubReaderView behindView;
    public EpubReaderView currentView;
    public PageLocation currentPage;
    /** A page asked for before the views were laid out; shown once they are. */
    public PageLocation pendingPage;
    /** The page laid out in behindView for the next turn. */
    public PageLocation nextPage;
    /** The page shown before a jump, which the next turn back shows again. */
    public PageLocation returnPage;
    public EpubReaderView.PageListener pageListener;
    public EpubReaderView.GestureListener gestureListener;

    protected ReaderAnimator(EpubController controller, EpubReaderView frontView, EpubReaderView behindView, boolean rtl,
                             AnimatorListener listener, boolean inkReaderMode) {
        this.controller = controller;
        this.frontView = frontView;
        this.behindView = behindView;
        // currentView begins as frontView; nothing in this class changes it.
        this.currentView = frontView;
        this.rtl = rtl;
        this.listener = listener;
        this.inkReaderMode = inkReaderMode;
        // The state copies rtl at construction. A later change to the public rtl field does not
        // reach state.rtl, which is final.
        this.state = new ReaderAnimationState(rtl, inkReaderMode);
    }

    /** Shows the page that holds a position. */
    public abstract void jumpTo(PageLocation location);

    /** Shows a page already laid out. */
    public abstract void displayPage(PageLocation page);

    /** Lays the current page out again, after the text's size or font changed. */
    public abstract void reloadPages();

    /** Draws the current page again, after the theme changed. */
    public abstract void redraw();

    /** Attaches the listeners to the views again, after the controller or the direction changed. */
    public abstract void reset();

    public abstract boolean nextPage();

    public abstract boolean previousPage();

    /** Whether there is a page before the current one. */
    public boolean canScrollUp() {
        // With no current page yet, neither direction can scroll, so before any page is shown both
        // checks return false.
        return currentPage != null && !controller.isFirstPage(currentPage);
    }

    /** Whether there is a page after the current one. */
    public boolean canScrollDown() {
        return currentPage != null && !controller.isLastPage(currentPage);
    }
}
