/*
 * Builds the hint's view once in the constructor and wraps it in a non-focusable PopupWindow. show
 * attaches it under the anchor and dismiss removes it; both check isShowing first, so repeated
 * calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A hint in a small popup under a view, in the reader theme's colours; a tap closes it. */
public final class ToolTipPopup extends ToolTip {
    private final PopupWindow popup;
    private final View anchor;

    public ToolTipPopup(View anchor, CharSequence text, ReaderTheme theme) {
        this.anchor = anchor;
        Context context = anchor.getContext();
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(theme.getMainTextColor(context));
        // 10 dp in pixels: at density 2, pad is 20 px and the corner radius is 10 px.
        int pad = Math.round(10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(theme.getSettingBackgroundColor(context));
        background.setCornerRadius(pad / 2f);
        // The stroke width 2 is in raw pixels and is not scaled by density.
        background.setStroke(2, theme.getBorderColor(context));
        view.setBackground(background);
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        view.setOnClickListener(v -> dismiss());
    }

    public void show() {
        // An anchor without a window token is not attached yet and cannot host the popup, so the
        // call does nothing.
        if (anchor.getWindowToken() != null && !popup.isShowing()) {
            popup.showAsDropDown(anchor, 0, 0, Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public boolean isShown() {
        return popup.isShowing();
    }

    @Override
    public void dismiss() {
        if (popup.isShowing()) popup.dismiss();
    }
}
