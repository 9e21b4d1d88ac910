/*
 * Wraps a drawable with no inset and reports the same size for intrinsic width and height, so
 * layouts that use intrinsic size give it a square.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/** A drawable shown at a fixed size (size × size pixels), whatever the size of what it wraps. */
public final class FixedSizeDrawable extends InsetDrawable {
    private final int size;

    public FixedSizeDrawable(Drawable drawable, int size) {
        super(drawable, 0);
        this.size = size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
