/*
 * Used only for its side effect: Glide fetches and caches the bitmap, and the target keeps no
 * reference to it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A target that only loads the profile image into the image cache, fresh from the server, so the
 * views that show it next get the new picture.
 */
public final class ProfileImageTarget extends CustomTarget<Bitmap> {
    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
    }

    /**
     * Nothing was kept from the resource, so there is nothing to release when the load is cleared.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
