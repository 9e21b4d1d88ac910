/*
 * Implements the animator's callbacks for the EPUB reader activity through its static accessors.
 * On each page change it reads the animator's current page and view and reapplies that page's
 * highlights, header, footer and justification. It then reports the page position. A middle tap
 * opens the reader's menu.
 */
package unnamed;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/**
 * Brings the reader up to date with the page the animator shows: its highlights, header and footer,
 * justification, and the progress and list-navigation bars.
 */
public final class AnimatorListenerImpl implements AnimatorListener {
    private final EpubReaderActivity activity;

    public AnimatorListenerImpl(EpubReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged() {
        ReaderAnimator animator = EpubReaderActivity.getAnimator(activity);
        PageLocation page = animator.currentPage;
        // No page yet means nothing to show, so none of the updates run.
        if (page == null) return;
        PageView view = animator.currentView.getEpubReaderView();
        EpubController controller = EpubReaderActivity.getEpubController(activity);
        // Note markers wait for the new text's layout; the highlight colours go on at once.
        EpubReaderActivity.applyHighlightsFlagged(activity, view, page);
        EpubReaderActivity.accessSetPageHeader(activity, view, new PageHeader(controller.chapterTitle(page.chapterIndex), page.chapterIndex), false);
        EpubReaderActivity.accessSetPageFooter(activity, view, page, false);
        if (EpubReaderActivity.accessGetPrefConfig(activity).justified) {
            // Runs only when the reader's settings turn justification on, after the header and
            // footer are set.
            TextJustifier.justify(view, EpubReaderActivity.checkJustifyLastLine(activity));
        }
        EpubReaderActivity.getEpubScrollReporter(activity).report(controller.getPageNumber(page), controller.pageCount);
        // Runs last, after the scroll reporter has the page number and the page count.
        EpubReaderActivity.accessPageLoadCompleted(activity);
    }

    @Override
    public void onMenuTap() {
        EpubReaderActivity.accessShowMenu(activity);
    }
}
