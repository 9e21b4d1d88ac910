/*
 * Listener whose start and repeat callbacks do nothing. When the slide ends, it opens the note
 * panel for the stored highlight.
 */
package unnamed;

import android.view.animation.Animation;

import ir.privazo.dataprovider.data.BookHighlight;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/**
 * The end of the note frame's slide when a note is opened for editing (0: the page stayed, 1: the page moved up):
 * the note editor opens over the frame.
 */
public final class NoteSlideAnimationListener implements Animation.AnimationListener {
    private final EpubReaderActivity activity;
    private final BookHighlight highlight;
    private final int variant;

    public NoteSlideAnimationListener(EpubReaderActivity activity, BookHighlight highlight, int variant) {
        this.activity = activity;
        this.highlight = highlight;
        this.variant = variant;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both the top margin and the pointer's left position are read from the activity at the
        // end of the animation, so the panel lines up with the frame's final place.
        EpubReaderActivity.accessShowNotePanel(activity, highlight, EpubReaderActivity.accessGetNoteViewTopMargin(activity),
                EpubReaderActivity.accessGetNotePointerLeft(activity));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
