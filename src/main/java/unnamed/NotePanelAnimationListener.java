/*
 * Animation listener holding a highlight and a top offset. Only the end callback acts: it opens
 * the note panel for that highlight at top, using the activity's current pointer position.
 */
package unnamed;

import android.view.animation.Animation;

import ir.privazo.dataprovider.data.BookHighlight;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** The end of the note frame's slide to a third of the screen: the note editor opens at that height. */
public final class NotePanelAnimationListener implements Animation.AnimationListener {
    private final EpubReaderActivity activity;
    private final BookHighlight highlight;
    /**
     * Fixed when the listener is made and passed unchanged to the note panel.
     */
    private final int top;

    public NotePanelAnimationListener(EpubReaderActivity activity, BookHighlight highlight, int top) {
        this.activity = activity;
        this.highlight = highlight;
        this.top = top;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The pointer's left position is read when the animation ends, not at construction, so it
        // reflects the layout after the slide.
        EpubReaderActivity.accessShowNotePanel(activity, highlight, top, EpubReaderActivity.accessGetNotePointerLeft(activity));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
