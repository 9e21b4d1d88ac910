/*
 * Subclasses the platform RatingBar with no changes, offering only the two- and three-argument
 * constructors that layout inflation uses.
 */
package ir.quadebex.android.ir.navar.view;

import android.content.Context;
import android.util.AttributeSet;

public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
