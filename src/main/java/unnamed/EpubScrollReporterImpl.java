/*
 * Turns page positions into whole tenths of the book and logs one "reader_progress" event, with
 * the percent and book id, each time a higher tenth is reached.
 */
package unnamed;

import android.os.Bundle;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** Logs an analytics event each time the reader passes another tenth of the book. */
public final class EpubScrollReporterImpl implements EpubScrollReporter {
    private final EpubReaderActivity activity;
    private int lastDecile = -1;

    public EpubScrollReporterImpl(EpubReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void report(int pageNumber, int pageCount) {
        if (pageCount <= 0) return;
        // Integer division floors, so page 37 of 120 gives 370 / 120 = 3 and logs 30 percent; the
        // min caps pages past the count at 10.
        int decile = Math.min(10, pageNumber * 10 / pageCount);
        // Starting from -1 lets decile 0 log once; equal or lower deciles, such as paging
        // backwards, never log again.
        if (decile <= lastDecile) return;
        lastDecile = decile;
        AnalyticsTracker tracker = Analytics.tracker;
        // With no tracker the event is dropped, but lastDecile has already advanced, so that tenth
        // is not retried.
        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("percent", decile * 10);
            bundle.putInt("book_id", EpubReaderActivity.getBookId(activity));
            tracker.logEvent(bundle, "reader_progress");
        }
    }
}
