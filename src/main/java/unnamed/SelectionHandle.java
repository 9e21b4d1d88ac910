/*
 * Draws a selection handle as a colored oval inside a non-focusable PopupWindow and reports drags
 * of it to a listener. Coordinates are stored on every move, so getCoordinates returns them even
 * while the handle is hidden. The popup is shown only once the anchor is attached to a window.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * One of the two drag handles of a text selection: a small round popup under the selection's start or end.
 * Coordinates are window coordinates: x of the character edge, y of the line's top and bottom.
 */
public final class SelectionHandle {
    public final PopupWindow popup;
    private final View anchor;
    private final int size;
    private final int[] coordinates = new int[3];
    private final boolean start;
    private final DragListener dragListener;

    /** Told while the handle is dragged (raw screen coordinates) and when it is let go. */
    public interface DragListener {
        void onHandleDragged(SelectionHandle handle, float rawX, float rawY);

        void onHandleReleased(SelectionHandle handle);
    }

    @SuppressLint("ClickableViewAccessibility")
    public SelectionHandle(View anchor, boolean start, int color, DragListener dragListener) {
        this.anchor = anchor;
        this.start = start;
        this.dragListener = dragListener;
        Context context = anchor.getContext();
        // 22dp converted to pixels, 66 on a density-3 screen. The result serves as width and
        // height, and its half is used for centering.
        size = Math.round(22 * context.getResources().getDisplayMetrics().density);
        View knob = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        knob.setBackground(shape);
        knob.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // The reported y is one handle size above the finger: a raw y of 900 with size 66
                // reports 834.
                dragListener.onHandleDragged(this, event.getRawX(), event.getRawY() - size);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dragListener.onHandleReleased(this);
            }
            // Every touch is consumed, including the first down, so the knob keeps receiving the
            // move and up events of the drag.
            return true;
        });
        popup = new PopupWindow(knob, size, size, false);
        // With clipping off, the handle can sit partly outside the window near a screen edge.
        popup.setClippingEnabled(false);
    }

    public boolean isStart() {
        return start;
    }

    /** Places the handle without showing it. */
    public void moveTo(int x, int y, int bottom) {
        coordinates[0] = x;
        coordinates[1] = y;
        coordinates[2] = bottom;
        // The popup's left edge is x minus half the size, which centers the knob on x, and its top
        // is the line's bottom. For x 300 and size 66, the left edge is 267.
        if (popup.isShowing()) popup.update(x - size / 2, bottom, size, size);
    }

    public void show(int x, int y, int bottom) {
        moveTo(x, y, bottom);
        // Showing needs the anchor's window token. Without one the handle stays hidden, but its
        // coordinates are still stored for later calls.
        if (!popup.isShowing() && anchor.getWindowToken() != null) {
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x - size / 2, bottom);
        }
    }

    public void animateTo(int x, int y, int bottom) {
        moveTo(x, y, bottom);
    }

    public void hide() {
        if (popup.isShowing()) popup.dismiss();
    }

    /** Fills x, the line's top and the line's bottom of where the handle points. */
    public void getCoordinates(int[] out) {
        out[0] = coordinates[0];
        out[1] = coordinates[1];
        out[2] = coordinates[2];
    }
}
