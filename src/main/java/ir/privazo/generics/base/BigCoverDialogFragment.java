/*
 * Shows a full-screen dialog holding one ImageView that Glide fills with the big picture. The
 * thumbnail request acts as a placeholder while the big one loads. setBundleArguments must run
 * before the dialog is shown, because onCreateDialog reads everything from the arguments. The
 * animation delegate lives only in a field and is told to hide its view when the dialog is built
 * and to show it again when the dialog's view is destroyed.
 */
package ir.privazo.generics.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import unnamed.CoverAnimationDelegate;
import unnamed.RevealBounds;

/**
 * A picture (a cover or an avatar) shown big over the screen: the thumbnail at once, then the big
 * picture when it arrives. With animate it grows out of the place (bounds) of the screen's own copy,
 * which the delegate hides meanwhile and shows again when the dialog goes; with closeOnTap a tap
 * closes it.
 */
public class BigCoverDialogFragment extends DialogFragment {
    private CoverAnimationDelegate delegate;

    public void setAnimationDelegate(CoverAnimationDelegate delegate) {
        this.delegate = delegate;
    }

    public void setBundleArguments(String thumbUrl, String bigUrl, RevealBounds bounds, boolean animate, boolean closeOnTap) {
        Bundle args = new Bundle();
        args.putString("thumb", thumbUrl);
        args.putString("big", bigUrl);
        if (bounds != null) {
            // Stored as x, y, width, height, and onCreateDialog reads them back by those indexes.
            // Without bounds the dialog opens with no grow animation even when animate is true.
            args.putIntArray("bounds", new int[]{bounds.x, bounds.y, bounds.width, bounds.height});
        }
        args.putBoolean("animate", animate);
        args.putBoolean("closeOnTap", closeOnTap);
        setArguments(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // A full-screen theme with no title bar, so the image can cover the whole screen.
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(requireContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this).load(args.getString("big")).thumbnail(Glide.with(this).load(args.getString("thumb"))).into(image);
        if (args.getBoolean("closeOnTap")) {
            image.setOnClickListener(v -> dismiss());
        }
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            // Alpha 220 of 255 leaves the screen behind only faintly visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.argb(220, 0, 0, 0)));
        }
        int[] bounds = args.getIntArray("bounds");
        if (args.getBoolean("animate") && bounds != null) {
            // Posted so the image has been laid out and has a size. A zero width or height would
            // divide by zero in the scale below, so the animation is skipped.
            image.post(() -> {
                if (image.getWidth() == 0 || image.getHeight() == 0) return;
                // With the pivot at the top-left corner, translating to x, y and scaling by bounds
                // over the view's size lays the image over the source rectangle. For example, a
                // width of 200 over a 1000-pixel-wide image gives scale 0.2. Animating back to
                // identity over 250 ms grows it to full size.
                image.setPivotX(0);
                image.setPivotY(0);
                image.setTranslationX(bounds[0]);
                image.setTranslationY(bounds[1]);
                image.setScaleX((float) bounds[2] / image.getWidth());
                image.setScaleY((float) bounds[3] / image.getHeight());
                image.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(250).start();
            });
        }
        if (delegate != null) {
            // Runs each time onCreateDialog runs and is paired with visibleView in onDestroyView.
            delegate.inVisibleView();
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        if (delegate != null) {
            delegate.visibleView();
        }
        super.onDestroyView();
    }
}
