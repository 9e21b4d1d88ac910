package unnamed;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.GlideException;

import ir.zennetro.presentation.BookCoverImageView;
import ir.quadebex.android.R;

import java.util.ArrayList;

/**
 * Glide callbacks for one BookCoverImageView, with caseId choosing the behaviour. b receives the
 * Drawable and g receives the GlideException.
 */
public final class BookCoverCallback implements it5 {
    public final int caseId;
    public final BookCoverImageView coverView;

    public BookCoverCallback(BookCoverImageView view, int i) {
        this.caseId = i;
        this.coverView = view;
    }

    private final void ignoreLoadFailure(GlideException e, t87 target) {}

    @Override
    public final void b(int i, Object obj, Object obj2) {
        switch (this.caseId) {
            case 0:
                Drawable drawable = (Drawable) obj;
                this.coverView.getClass();
                return;
            case 1:
                Drawable drawable2 = (Drawable) obj;
                this.coverView.getClass();
                return;
            case 2:
                Drawable drawable3 = (Drawable) obj;
                this.coverView.getClass();
                return;
            default:
                Drawable drawable4 = (Drawable) obj;
                // Only caseId 3 and above changes the view. It gives the badge the play background
                // and makes it visible (0 is View.VISIBLE). Cases 0 to 2 leave the view unchanged.
                this.coverView.badgeImage.setBackground(ContextCompat.getDrawable(this.coverView.context, R.drawable.bg_play_bottom_icon));
                this.coverView.badgeImage.setVisibility(0);
                return;
        }
    }

    @Override
    public final void g(GlideException e, t87 target) {
        switch (this.caseId) {
            case 0:
                e.getClass();
                ArrayList rootCauses = new ArrayList();
                GlideException.a(e, rootCauses);
                for (Object cause : rootCauses) {
                }
                e.l();
                this.coverView.getClass();
                return;
            case 1:
                e.getClass();
                ArrayList rootCauses2 = new ArrayList();
                GlideException.a(e, rootCauses2);
                for (Object cause : rootCauses2) {
                }
                e.l();
                this.coverView.getClass();
                return;
            case 2:
                e.getClass();
                ArrayList rootCauses3 = new ArrayList();
                GlideException.a(e, rootCauses3);
                for (Object cause : rootCauses3) {
                }
                e.l();
                this.coverView.getClass();
                return;
            default:
                return;
        }
    }
}
