/*
 * Shows a one-line message in a styled text view. `show` sets the text and takes its background
 * from the `MessageType`. It also applies white text, an asset font, right alignment and a
 * trailing white circle icon, then makes the view visible. A non-zero duration schedules the view
 * to be hidden after that many milliseconds; zero leaves it visible until something else hides it.
 */
package ir.quadebex.android.ui.views.message;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import snackbar.MessageType;

import ir.quadebex.android.App;
import ir.quadebex.android.R;

public class NewSnackMessage extends AppCompatTextView {

    public NewSnackMessage(Context context) {
        super(context);

    }

    public void show(String str, MessageType type, int duration) {
        setText(str);
        setVisibility(VISIBLE);
        setBackground(type.getBackgroundDrawable());
        setTextColor(getResources().getColor(R.color.white));
        setTextSize(12);
        setTypeface(Typeface.createFromAsset(App.getContext().getAssets(), "fonts/IRANSansMobile.ttf"));
        setPadding(0, 0, 50, 0);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_circle_white, 0);
            this.setTextColor(App.getContext().getResources().getColor(R.color.white));
        this.setCompoundDrawablePadding(16);
        // Zero means stay visible; for example 3000 posts a hide to the view three seconds later
        // through a Handler on the calling thread's looper.
        if(duration != 0) {
            new Handler().postDelayed(() -> setVisibility(GONE), duration);
        }
    }

    public NewSnackMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewSnackMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

}
