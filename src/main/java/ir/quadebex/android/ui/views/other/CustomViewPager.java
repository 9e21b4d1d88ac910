/*
 * A ViewPager whose swipe paging can be switched off. While `swipeLocked` is true it reports that
 * it cannot scroll horizontally and declines to intercept or handle touch events. The lock is read
 * from index 0 of the `CustomViewPager` styleable when inflated from XML, or set at runtime
 * through `setSwipeLocked`.
 */
package ir.quadebex.android.ui.views.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import ir.quadebex.android.R;

public class CustomViewPager  extends ViewPager {
    private boolean swipeLocked = false;
    private String tag = "CustomeViewPager";

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }


    @Override
    public boolean canScrollHorizontally(int direction) {
        return !swipeLocked && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // An IllegalArgumentException thrown by the base class's touch handling is caught and
        // reported as not handled, so that gesture is dropped instead of propagating.
        try {
            return !swipeLocked && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return !swipeLocked && super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the XML attribute; the single-argument one leaves the pager
        // unlocked.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomViewPager, 0, 0);
        try {
            // Read `swipeLocked` from XML attribute and pass it to `setSwipeLocked`
            setSwipeLocked(ta.getBoolean(0, false));
        } finally {
            ta.recycle();
        }
    }

}
