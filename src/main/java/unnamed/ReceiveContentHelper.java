/*
 * Static bridge from AndroidX content-receiving types to the platform View methods. It registers a
 * listener wrapped for the platform, reads a view's accepted MIME types, and runs a payload
 * through the view's receive pipeline, converting between ContentInfoCompat and ContentInfo.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

public abstract class ReceiveContentHelper {

    @DoNotInline
    public static void setOnReceiveContentListener(
            @NonNull View view,
            @Nullable String[] mimeTypes,
            @Nullable OnReceiveContentListener listener) {
        if (listener == null) {
            view.setOnReceiveContentListener(mimeTypes, null);
        } else {
            view.setOnReceiveContentListener(mimeTypes,
                    new rw7(listener));
        }
    }

    @DoNotInline
    @Nullable
    public static String[] getMimeTypes(@NonNull View view) {
        return view.getReceiveContentMimeTypes();
    }

    @DoNotInline
    @Nullable
    public static ContentInfoCompat onReceive(
            @NonNull View view, @NonNull ContentInfoCompat payload) {
        ContentInfo compatInfo = payload.toContentInfo();
        ContentInfo none = view.performReceiveContent(compatInfo);
        if (none == null) {
            return null;
        }
        // If the view returns the very object it was given, the original compat payload is
        // returned rather than rewrapped; a null result, meaning nothing remains, passes through
        // as null.
        return (none == compatInfo) ? payload : ContentInfoCompat.toContentInfoCompat(none);
    }
}
