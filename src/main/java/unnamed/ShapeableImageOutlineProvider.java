/*
 * Gives the view the outline of its shape. Nothing is set while its i is null; otherwise an
 * OutlineShapeDrawable is built from i once, cached in h, sized to b rounded into a reused Rect,
 * and asked for the outline.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeableImageOutlineProvider extends ViewOutlineProvider {

    public final Rect bounds = new Rect();

    public final ShapeableImageView view;

    public ShapeableImageOutlineProvider(ShapeableImageView view) {
        this.view = view;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        if (this.view.i == null) {
            return;
        }

        if (this.view.h == null) {
            this.view.h = new OutlineShapeDrawable(this.view.i);
        }

        this.view.b.round(bounds);
        this.view.h.setBounds(bounds);

        this.view.h.getOutline(outline);
    }
}
