/*
 * Gives a view a rounded-rectangle outline that covers its full width and height, with 4dp corners
 * converted to pixels through the view's context. Every id gets the same outline.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Outlines of the library's overlays by id: 1 a rectangle with 4dp round corners, the covers' shape. */
public final class OutlineProvider extends ViewOutlineProvider {
    public final int id;

    public OutlineProvider(int id) {
        this.id = id;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DimenUtils.dpToPx(4f, view.getContext()));
    }
}
