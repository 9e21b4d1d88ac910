/*
 * LinearLayout that can block touches to its children. While touchable is false,
 * onInterceptTouchEvent returns true, so the layout claims every gesture and its children get
 * none; while true, the platform's normal interception applies.
 */
package ir.quadebex.android.ir.navar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class UnTouchableLinearLayout extends LinearLayout {

    /**
     * Starts true and is read on every intercepted touch event, so a change takes effect on the
     * next event.
     */
    boolean touchable = true;

    public UnTouchableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public UnTouchableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UnTouchableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnTouchableLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isTouchable() ? super.onInterceptTouchEvent( ev) : true;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
