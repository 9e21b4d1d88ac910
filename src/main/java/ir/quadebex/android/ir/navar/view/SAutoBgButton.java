/*
 * Image button that wraps every drawable passed to setBackgroundDrawable in a
 * BackgroundDrawableWrapper bound to this button. It also keeps its own copy of the last click
 * listener so that other code can read it back through getmOnClickListener.
 */
package ir.quadebex.android.ir.navar.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class SAutoBgButton extends ImageButton {
    public SAutoBgButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnClickListener mOnClickListener;

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        mOnClickListener = onClickListener;
    }

    public SAutoBgButton(Context context) {
        super(context);
    }

    public SAutoBgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // The wrapper, not the given drawable, becomes the real background, so getBackground
        // returns the wrapper.
        super.setBackgroundDrawable(new BackgroundDrawableWrapper(this, drawable));
    }

    public OnClickListener getmOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Changes only the stored field; the listener registered with the view stays the one last
     * passed to setOnClickListener.
     */
    public void setmOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }
}
