/*
 * Passes both constructors straight to AppCompatRatingBar and adds no behaviour of its own, so
 * layouts can name this class and get the AppCompat rating bar.
 */
package ir.zennetro.presentation.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/** The stars of a book's rating. */
public class RatingBar extends AppCompatRatingBar {
    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
