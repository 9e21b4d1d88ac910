/*
 * Glide listener for loads into one BookCoverImageView, with caseId picking the branch in each
 * callback. A successful load changes the view only for caseId 3 and above, which styles and shows
 * the badge. A failed load logs the exception's root causes for caseId 0 to 2, and any other
 * caseId returns at once. Every branch of both callbacks returns false.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.zennetro.presentation.BookCoverImageView;
import ir.quadebex.android.R;

import java.util.ArrayList;

/**
 * Glide callbacks for one BookCoverImageView, with caseId choosing the behaviour. onResourceReady receives the
 * Drawable and onLoadFailed receives the GlideException; both let Glide go on (false).
 */
public final class BookCoverCallback implements RequestListener<Drawable> {
    /**
     * Fixed at construction. The values 0 to 2 select the per-case branches, and any other value,
     * negatives included, falls to default in both callbacks.
     */
    public final int caseId;
    public final BookCoverImageView coverView;

    public BookCoverCallback(BookCoverImageView view, int caseId) {
        this.caseId = caseId;
        this.coverView = view;
    }

    private final void ignoreLoadFailure(GlideException e, Target<Drawable> target) {}

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        switch (this.caseId) {
            case 0:
                // getClass only dereferences coverView, so a null view throws NullPointerException
                // here and the view is otherwise left unchanged.
                this.coverView.getClass();
                return false;
            case 1:
                this.coverView.getClass();
                return false;
            case 2:
                this.coverView.getClass();
                return false;
            default:
                // Only caseId 3 and above changes the view. It gives the badge the play background
                // and makes it visible. Cases 0 to 2 leave the view unchanged.
                this.coverView.badgeImage.setBackground(ContextCompat.getDrawable(this.coverView.context, R.drawable.bg_play_bottom_icon));
                this.coverView.badgeImage.setVisibility(View.VISIBLE);
                return false;
        }
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        switch (this.caseId) {
            case 0:
                // Dereferences e for caseId 0 to 2, so a null exception throws
                // NullPointerException before anything is logged.
                e.getClass();
                ArrayList rootCauses = new ArrayList();
                rootCauses.addAll(e.getRootCauses());
                for (Object cause : rootCauses) {
                }
                // Glide's logRootCauses writes each root cause to the log under this tag.
                e.logRootCauses("BookCoverCallback");
                this.coverView.getClass();
                return false;
            case 1:
                e.getClass();
                ArrayList rootCauses2 = new ArrayList();
                rootCauses2.addAll(e.getRootCauses());
                for (Object cause : rootCauses2) {
                }
                e.logRootCauses("BookCoverCallback");
                this.coverView.getClass();
                return false;
            case 2:
                e.getClass();
                ArrayList rootCauses3 = new ArrayList();
                rootCauses3.addAll(e.getRootCauses());
                for (Object cause : rootCauses3) {
                }
                e.logRootCauses("BookCoverCallback");
                this.coverView.getClass();
                return false;
            // caseId 3 and above, like negative ids, skips logging entirely.
            default:
                return false;
        }
    }
}
