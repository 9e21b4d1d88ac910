/*
 * Gesture listener whose onScroll compares the movement on each axis since the previous scroll
 * event; a tie, including no movement, counts as not vertical.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells whether a gesture is a vertical scroll: onScroll answers true when the finger moved more
 * up or down than sideways, so a list or a pull-to-refresh takes it and a sideways swipe passes on.
 */
public final class VerticalScrollDetector extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // E.g. distanceX 3 and distanceY -8 gives true; 5 and 5 gives false.
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}
