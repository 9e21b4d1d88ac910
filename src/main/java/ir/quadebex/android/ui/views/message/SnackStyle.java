/*
 * Each style holds a color resource id, and getBackgroundColor resolves it through the application
 * context on every call; nothing is cached.
 */
package ir.quadebex.android.ui.views.message;

import androidx.core.content.ContextCompat;

import ir.quadebex.android.App;
import ir.quadebex.android.R;

/**
 * Background of a SnackMessage: INFO for notices, WARNING for failures.
 */
public enum SnackStyle {
    INFO(R.color.messageInfo),
    WARNING(R.color.messageWarning);

    private final int colorRes;

    SnackStyle(int colorRes) {
        this.colorRes = colorRes;
    }

    public int getBackgroundColor() {
        return ContextCompat.getColor(App.getContext(), colorRes);
    }
}
