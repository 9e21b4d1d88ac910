/*
 * Finishes a header or footer text swap. When the shrink animation ends, the new text is applied
 * through the container, and the same view is scaled from zero to full size around its centre over
 * 100 ms. which picks the view: 0 the header, and any other value the footer.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import ir.privazo.privazo_epub.view.EpubReaderView;

/** The end of a header (0) or footer (1) line shrinking away: the new text is set and grows back. */
public final class PageTextAnimationListener implements Animation.AnimationListener {
    private final EpubReaderView container;
    private final String text;
    private final int which;

    public PageTextAnimationListener(EpubReaderView container, String text, int which) {
        this.container = container;
        this.text = text;
        this.which = which;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        TextView view = which == 0 ? container.headerView : container.footerView;
        if (which == 0) container.setHeader(text);
        else container.setFooter(text);
        // The pivot is given in absolute pixels, taken from the view's size when the shrink ends.
        ScaleAnimation grow = new ScaleAnimation(0f, 1f, 0f, 1f, view.getWidth() / 2f, view.getHeight() / 2f);
        grow.setDuration(100L);
        view.startAnimation(grow);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
