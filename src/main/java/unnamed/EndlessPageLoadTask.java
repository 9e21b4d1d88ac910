/*
 * Converts a saved page number into a chapter path and a paragraph atom id through the activity's
 * EpubController, then hands the pair to the activity. activityRef must be set before execute;
 * otherwise nothing happens.
 */
package unnamed;

import java.lang.ref.WeakReference;

import ir.privazo.native_libs.StringUIntPair;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/**
 * Opens a book whose last reading place was saved by the old reader as a page number: the page is turned into
 * a section and paragraph of the engine and the reader goes there.
 */
public final class EndlessPageLoadTask {
    public WeakReference<EpubReaderActivity> activityRef;

    public void execute(Integer oldPageNumber) {
        // The weak reference lets the activity be collected. A collected or finishing activity
        // ends the task before it touches the controller.
        EpubReaderActivity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) return;
        EpubController controller = EpubReaderActivity.getEpubController(activity);
        // Numbers below 1 are raised to 1, so 0 opens the first page.
        PageLocation page = controller.pageAt(Math.max(1, oldPageNumber));
        // A number past the book's end gives null, and the task falls back to the start of the
        // first chapter.
        if (page == null) page = new PageLocation(0, 0, 0, 0, 0);
        String path = controller.engine == null ? "" : controller.engine.partPath(page.chapterIndex);
        StringUIntPair pair = new StringUIntPair(path == null ? "" : path, page.start.atomId);
        EpubReaderActivity.accessFbReaderPositionConverted(activity, pair);
        // The pair is a native object; delete releases it once the activity call has returned.
        pair.delete();
    }
}
