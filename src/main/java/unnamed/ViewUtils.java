/*
 * Stateless static helpers shared by view code. Each call reads what it needs from the arguments
 * passed in and keeps nothing between calls, so any caller with a Context can use them in any
 * order.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/** Small view helpers: sizes, cover loading options, link-like text. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static int dpToPx(float dp, Context context) {
        // applyDimension multiplies by the display density, and Math.round then gives whole
        // pixels. For example, 10 dp at density 2.625 is 26.25, which rounds to 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** How book covers load: cached on disk once fetched, shown without a cross-fade. */
    public static RequestOptions coverOptions() {
        // A new RequestOptions is built on every call, so a caller may change its own copy without
        // affecting other loads.
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
    }

    /** The text in the given colour and underlined, as a link reads. */
    public static CharSequence colorText(Context context, int color, String text) {
        // A null text throws NullPointerException here, before any span is set.
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Drops the covers Glide keeps in memory, so a book whose files were removed (key: the book
     * id negated) shows its cover loaded afresh.
     */
    public static void clearCoverCache(int key, Context context) {
        // Glide requires clearMemory to run on the main thread and throws otherwise.
        Glide.get(context).clearMemory();
    }

    /** Dismisses the book's notification (its id is the book id negated) once the book is opened. */
    public static void markOpened(int key, Context context) {
        // cancel removes the notification posted under this id with no tag. An id with nothing
        // posted is ignored.
        NotificationManagerCompat.from(context).cancel(key);
    }
}
