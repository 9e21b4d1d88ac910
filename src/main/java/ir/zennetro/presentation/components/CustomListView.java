/*
 * A list view without scroll bars. When gestureEnabled is set, its touch interception is narrowed
 * by a gesture detector.
 */
package ir.zennetro.presentation.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.VerticalScrollDetector;

public class CustomListView extends ListView {
    public final GestureDetector gestureDetector;
    // When set, touches are intercepted only if the gesture detector also accepts them.
    public boolean gestureEnabled = false;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        gestureDetector = new GestureDetector(getContext(), new VerticalScrollDetector());

    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        gestureDetector = new GestureDetector(getContext(), new VerticalScrollDetector());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, interception is exactly the ListView default and the detector is
        // never fed.
        if (!gestureEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Every event reaches the detector, ACTION_DOWN included, so it can follow the whole
        // gesture from its start.
        boolean scrollVertically = gestureDetector.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A zero-distance smooth scroll stops any fling still running when a new touch
                // begins.
                smoothScrollBy(0, 0);
                break;
        }
        // The superclass call comes first, so it runs on every event and ListView keeps its own
        // touch state. Swapping the operands would skip it whenever the detector says no. The list
        // intercepts only when both agree.
        return super.onInterceptTouchEvent(ev) && scrollVertically;
    }
}
