/*
 * Clears the snapshot view when a reveal animation ends. Dropping the bitmap means it is no longer
 * held by the view, and hiding the view stops it covering the page. The view is reached through
 * the activity's layout-binding accessor.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** The end of the theme change's circular reveal: the snapshot of the old theme goes away. */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    private final EpubReaderActivity activity;
    private final int id;

    public RevealAnimatorListener(EpubReaderActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        EpubReaderLayoutBinding binding = EpubReaderActivity.accessGetLayoutBinding(activity);
        binding.snapshotView.setImageBitmap(null);
        binding.snapshotView.setVisibility(View.GONE);
    }
}
