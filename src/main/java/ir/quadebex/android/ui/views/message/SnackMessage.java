/*
 * A text-view banner that shows a styled message and can hide itself after a delay; show() sets
 * the text, colors, font and centering on each call, while hide() removes it from layout.
 */
package ir.quadebex.android.ui.views.message;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import ir.quadebex.android.App;
import ir.quadebex.android.R;

public class SnackMessage extends AppCompatTextView {

    public SnackMessage(Context context) {
        super(context);
    }

    public void show(final String message, SnackStyle style, int timer) {
        setText(message);
        setVisibility(VISIBLE);
        setBackgroundColor(style.getBackgroundColor());
        setTextColor(getResources().getColor(R.color.colorAccent));
        setTextSize(10);
        setTypeface(Typeface.createFromAsset(App.getInstance().getAssets(), "fonts/IRANSansMobile.ttf"));
        setGravity(Gravity.CENTER);
        // Timer is a delay in milliseconds; zero leaves the message visible until hide() is
        // called.
        if (timer != 0) {
            new Handler().postDelayed(() -> setVisibility(GONE), timer);

        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public SnackMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnackMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor starts the view as GONE; the other two keep the default
        // visibility.
        setVisibility(GONE);
    }

}
