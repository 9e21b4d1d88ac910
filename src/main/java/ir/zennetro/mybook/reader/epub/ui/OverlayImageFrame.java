/*
 * Shows two images stacked in one frame, with the secondary image drawn over the primary and
 * starting invisible. init builds both ImageViews, reads their drawables from the
 * OverlayImageFrame styled attributes and adds them in that order. Callers get direct access
 * through the public image fields.
 */
package ir.zennetro.mybook.reader.epub.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ir.quadebex.android.R;

public class OverlayImageFrame extends FrameLayout {
    public ImageView primaryImage, secondaryImage;

    public OverlayImageFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OverlayImageFrame(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void hideSecondaryImage() {
        // INVISIBLE rather than GONE, though both images fill the frame either way.
        secondaryImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Read attributes from
     * {@link R.styleable#OverlayImageFrame} and initialize the
     * OverlayImageFrame.
     *
     * @param context the Context.
     * @param attrs   the AttributeSet being inflated.
     */
    public final void init(Context context, AttributeSet attrs) {

        // Layout params
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // A single params object is shared by both images, so both fill the frame and stay
        // centred.
        params.gravity = Gravity.CENTER;


        // prepare Image Views
        primaryImage = new ImageView(context);
        secondaryImage = new ImageView(context);


        // Set Layout params
        primaryImage.setLayoutParams(params);
        secondaryImage.setLayoutParams(params);


        // Set Scale Types & visibilities
        primaryImage.setScaleType(ImageView.ScaleType.FIT_XY);
        secondaryImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The secondary image starts hidden so that only the primary image shows.
        hideSecondaryImage();


        // Set images
        if (attrs != null) {

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OverlayImageFrame);

            // Attribute index 1 holds the primary image, index 0 the secondary one
            int primaryImageResId = a.getResourceId(1, -1);
            int secondaryImageResId = a.getResourceId(0, -1);

            // -1 marks an attribute that is absent, and that image is left without a drawable.
            if (primaryImageResId != -1)
                primaryImage.setImageResource(primaryImageResId);
            if (secondaryImageResId != -1)
                secondaryImage.setImageResource(secondaryImageResId);
            // The TypedArray is recycled once both ids have been read.
            a.recycle();
        }

        // add views
        this.addView(primaryImage);
        // The secondary image is added last, so it is drawn above the primary one.
        this.addView(secondaryImage);

    }
}
