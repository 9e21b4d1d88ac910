/*
 * Stateless helpers. dpToPx multiplies by the display density and rounds, so 10 dp at density 2.75
 * gives 27.5, which Math.round turns into 28.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Screen sizes and the soft keyboard. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The text followed by the icon, drawn at the icon's own size. */
    public static SpannableString textWithIcon(Context context, String text, Drawable icon) {
        SpannableString result = new SpannableString(text + "  ");
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        // Only the last of the two appended spaces carries the icon, and the first stays as a gap;
        // for "Hi" the string has 4 characters and the icon covers index 3.
        result.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), result.length() - 1, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then only the focus request takes effect.
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
