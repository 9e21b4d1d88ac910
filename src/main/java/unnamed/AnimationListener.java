/*
 * One listener class serves several of the reader's view animations, chosen by the id given at
 * construction. onAnimationStart acts for id 1 only: it reveals the enlarged image and its
 * background so they are visible while growing. onAnimationEnd clears and hides the views the
 * finished animation leaves behind. It also calls the activity's access methods for that id.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/**
 * The ends of the reader's view animations: 0 the loading page slid away, 1 to 3 the enlarged image grown, shrunk
 * back or shrunk to its centre, 4 and 5 the note frame slid in, 6 the note slid out.
 */
public final class AnimationListener implements Animation.AnimationListener {
    private final EpubReaderActivity activity;
    private final int id;

    public AnimationListener(EpubReaderActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (id == 1) {
            EpubReaderLayoutBinding binding = EpubReaderActivity.accessGetLayoutBinding(activity);
            binding.bigImageBackground.setVisibility(View.VISIBLE);
            binding.bigImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        EpubReaderLayoutBinding binding = EpubReaderActivity.accessGetLayoutBinding(activity);
        switch (id) {
            case 0:
                binding.loadingPage.setVisibility(View.GONE);
                break;
            case 1:
                // Nothing to do when growing ends: the image and its background stay shown.
                break;
            case 2:
            case 3:
                // Animations are cleared before hiding, since a view still holding an animation
                // can keep being drawn by it after setVisibility(GONE).
                binding.bigImageView.clearAnimation();
                binding.bigImageBackground.clearAnimation();
                binding.bigImageView.setVisibility(View.GONE);
                binding.bigImageBackground.setVisibility(View.GONE);
                EpubReaderActivity.accessClearBigImageScalingDown(activity);
                // Only id 3, shrunk to its centre, also calls accessEnableScaleDownAnimation,
                // after the scaling-down state is cleared.
                if (id == 3) EpubReaderActivity.accessEnableScaleDownAnimation(activity);
                break;
            case 4:
            case 5:
                EpubReaderActivity.accessClearPreventAnyNoteAnimation(activity);
                break;
            // Covers id 6 and any other id.
            default:
                binding.notePanel.noteFrame.clearAnimation();
                binding.notePanel.noteFrame.setVisibility(View.GONE);
                binding.notePanel.noteRoot.setVisibility(View.GONE);
                binding.pageContainer.clearAnimation();
                EpubReaderActivity.accessClearPreventAnyNoteAnimation(activity);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
