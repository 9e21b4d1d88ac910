/*
 * Lets a bitmap transformation run on drawable resources: transform converts the drawable into a
 * bitmap-backed resource, runs the wrapped transformation on it, and rewraps a changed result with
 * the context's Resources. The cache key, equality and hash all come only from the wrapped
 * transformation, so isRequired never affects them.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public final class BitmapDrawableTransformation implements ImageTransformation {
    public final ImageTransformation delegate;
    public final boolean isRequired;

    public BitmapDrawableTransformation(ImageTransformation delegate, boolean isRequired) {
        this.delegate = delegate;
        this.isRequired = isRequired;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.delegate.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final ImageResource transform(ImageContext context, ImageResource resource, int width, int height) {
        // Bitmap store from the Glide instance tied to this context, passed to the converter.
        BitmapStore bitmapPool = com.bumptech.glide.a.a(context).a;
        Drawable drawable = (Drawable) resource.get();
        BitmapBackedResource bitmapResource = DrawableBitmapConverter.convert(bitmapPool, drawable, width, height);
        if (bitmapResource != null) {
            ImageResource transformed = this.delegate.transform(context, bitmapResource, width, height);
            // An unchanged result means nothing was transformed: the intermediate is recycled and
            // the original drawable resource is returned.
            if (!transformed.equals(bitmapResource)) {
                Resources resources = context.getResources();
                return new BitmapBackedResource(resources, transformed);
            }
            transformed.recycle();
            return resource;
        } else if (!this.isRequired) {
            return resource;
        } else {
            throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitmapDrawableTransformation)) {
            return false;
        }
        return this.delegate.equals(((BitmapDrawableTransformation) obj).delegate);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.delegate.hashCode();
    }
}
