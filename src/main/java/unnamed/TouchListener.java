/*
 * Every touch on the page bar stamps the reader's last-activity time. On release, the bar's
 * position becomes a page number, and the reader saves the current page and jumps there. Returning
 * false leaves the SeekBar to handle the touch as usual.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** The page bar: letting go of it opens the page at that share of the book. */
public final class TouchListener implements View.OnTouchListener {
    private final EpubReaderActivity activity;

    public TouchListener(EpubReaderActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        EpubReaderActivity.accessSetLastTimestamp(activity, System.currentTimeMillis());
        if (event.getActionMasked() == MotionEvent.ACTION_UP && view instanceof SeekBar) {
            SeekBar bar = (SeekBar) view;
            // Posted so it runs after the SeekBar has applied this ACTION_UP to its progress.
            view.post(() -> {
                EpubController controller = EpubReaderActivity.getEpubController(activity);
                if (controller == null || controller.pageCount <= 0 || bar.getMax() <= 0) return;
                // With 200 pages, max 100 and progress 37, the result is 200*37/100 = 74. Progress
                // 0 rounds to 0 and is raised to page 1.
                int number = Math.max(1, Math.round(controller.pageCount * bar.getProgress() / (float) bar.getMax()));
                PageLocation page = controller.pageAt(number);
                if (page == null) return;
                EpubReaderActivity.accessSaveCurrentPage(activity);
                EpubReaderActivity.getAnimator(activity).jumpTo(page);
            });
        }
        return false;
    }
}
