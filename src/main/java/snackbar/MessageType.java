/*
 * An enum pairing each message kind with a drawable resource id.
 */
package snackbar;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import ir.quadebex.android.App;
import ir.quadebex.android.R;

/**
 * Kind of a message shown in a snackbar: INFO for notices (no network, a sent code), WARNING for
 * failures. Each kind has its own background.
 */
public enum MessageType {
    INFO(R.drawable.background_message_info),
    WARNING(R.drawable.background_message_warning);

    private final int backgroundRes;

    MessageType(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /**
     * Looks the drawable up on every call against the application context, so it works without an
     * activity at hand.
     */
    public Drawable getBackgroundDrawable() {
        return ContextCompat.getDrawable(App.getContext(), backgroundRes);
    }
}
