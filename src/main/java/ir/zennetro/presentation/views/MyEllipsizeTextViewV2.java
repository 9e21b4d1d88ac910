/*
 * Subclass of MyEllipsizeTextView that adds nothing; both constructors forward, so it cuts text
 * the same way.
 */
package ir.zennetro.presentation.views;

import android.content.Context;
import android.util.AttributeSet;

/** A comment's text: cut after maxLines with an ellipsis (MyEllipsizeTextView). */
public class MyEllipsizeTextViewV2 extends MyEllipsizeTextView {
    public MyEllipsizeTextViewV2(Context context) {
        super(context);
    }

    public MyEllipsizeTextViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
