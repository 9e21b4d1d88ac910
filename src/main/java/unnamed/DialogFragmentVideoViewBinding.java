/*
 * Holds the video dialog's seven views. Each one is passed to the constructor and kept as a final,
 * non-null field, so the object is only as complete as what its creator supplied. getRoot returns
 * the rootView FrameLayout, the view that ViewBinding users take as the screen's content. The
 * title uses the app's own TextView type from ir.zennetro.presentation instead of
 * android.widget.TextView, and the progress holder is typed as a plain View.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ir.zennetro.presentation.TextView;

/** View binding of dialog_fragment_video_view (generated style): the video page's views. */
public final class DialogFragmentVideoViewBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final FrameLayout videoDialogActionBar;
    @NonNull public final TextView videoDialogActionBarTitle;
    @NonNull public final ImageView videoDialogLeftArrow;
    @NonNull public final View videoDialogProgressHolder;
    @NonNull public final ImageView videoDialogShareBtn;
    @NonNull public final VideoView videoView;

    /**
     * Arguments arrive in field order and are not checked here; the NonNull annotations only
     * inform tools.
     */
    public DialogFragmentVideoViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout videoDialogActionBar,
                                          @NonNull TextView videoDialogActionBarTitle, @NonNull ImageView videoDialogLeftArrow,
                                          @NonNull View videoDialogProgressHolder, @NonNull ImageView videoDialogShareBtn,
                                          @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.videoDialogActionBar = videoDialogActionBar;
        this.videoDialogActionBarTitle = videoDialogActionBarTitle;
        this.videoDialogLeftArrow = videoDialogLeftArrow;
        this.videoDialogProgressHolder = videoDialogProgressHolder;
        this.videoDialogShareBtn = videoDialogShareBtn;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
