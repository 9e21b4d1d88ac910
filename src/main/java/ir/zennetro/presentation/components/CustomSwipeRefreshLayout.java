/*
 * A pull-to-refresh layout that takes over a touch only when its default logic and a gesture
 * detector agree, and that cannot start a pull while disabled.
 */
package ir.zennetro.presentation.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.VerticalScrollDetector;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public final GestureDetector gestureDetector;

    public CustomSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(getContext(), new VerticalScrollDetector());
    }

    @Override
    public final boolean canChildScrollUp() {
        // Reporting the child as able to scroll up while disabled keeps the pull gesture from
        // starting.
        return !isEnabled() || super.canChildScrollUp();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector is fed before the superclass so it sees every event. The superclass call
        // still runs on every event because it is the left operand of the && below.
        boolean upOrDown = gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev) && upOrDown;
    }
}
