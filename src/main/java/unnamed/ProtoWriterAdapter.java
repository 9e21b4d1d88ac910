/*
 * Adapter whose role is set by kind. As a ViewBinding it returns target as a ConstraintLayout. As
 * a control-visibility listener it gives the VideoViewFragment's action bar the same visibility as
 * the player controls.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import carbon.widget.ConstraintLayout;

import ir.zennetro.mybook.fragments.VideoViewFragment;
import ir.zennetro.presentation.components.videoPlayer.PlayerControlView;


public final class ProtoWriterAdapter implements ViewBinding, PlayerControlView.OnVisibilityChangedListener {
    public final int kind;
    public final Object target;

    public ProtoWriterAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * This form always sets kind 9 and keeps the layout as target, which getRoot relies on.
     */
    public ProtoWriterAdapter(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView) {
        this.kind = 9;
        this.target = constraintLayout;
    }

    @Override
    public final View getRoot() {
        // The cast throws unless target is a ConstraintLayout, as the kind 9 constructor ensures.
        return (ConstraintLayout) this.target;
    }

    /** Kind 8: the video's action bar shows and hides with its controls. */
    @Override
    public final void onVisibilityChanged(int visibility) {
        VideoViewFragment.actionBarOf((VideoViewFragment) this.target).setVisibility(visibility);
    }
}
