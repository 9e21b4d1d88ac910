/*
 * Narrows the option-builder calls inherited from BaseOptions so they return the DrawableOptions
 * type. Most overrides forward to the superclass method and cast the result, so chained calls keep
 * the subclass type. The casts hold only while the superclass hands back a DrawableOptions, either
 * this instance or a copy of it; any other type raises ClassCastException. A few overrides take
 * another route: lockOptions sets the flag itself, setDownsample goes through this class's
 * setOption, and transform calls transformInternal.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableOptions extends BaseOptions {
    /**
     * Combines another options object into this one through the inherited applyOptions; it differs
     * from applyOptions(ImageRequest) below only in its parameter type.
     */
    public final DrawableOptions merge(BaseOptions baseOptions) {
        return (DrawableOptions) super.applyOptions(baseOptions);
    }

    @Override
    public final Object clone() {
        // Cloning is routed through copy, so clone and copy share the superclass's copying logic.
        return (DrawableOptions) super.copy();
    }

    @Override
    public final ImageRequest applyTheme(Resources.Theme theme) {
        return (DrawableOptions) super.applyTheme(theme);
    }

    @Override
    public final ImageRequest autoClone() {
        return (DrawableOptions) super.autoClone();
    }

    @Override
    public final ImageRequest centerCrop() {
        return (DrawableOptions) super.centerCrop();
    }

    @Override
    public final ImageRequest centerInside() {
        return (DrawableOptions) super.centerInside();
    }

    @Override
    public final ImageRequest dontAnimate() {
        return (DrawableOptions) super.dontAnimate();
    }

    @Override
    public final ImageRequest fitCenter() {
        return (DrawableOptions) super.fitCenter();
    }

    @Override
    public final ImageRequest lockOptions() {
        // Sets the lock flag directly and returns this same instance, with no superclass call and
        // no copy.
        this.locked = true;
        return this;
    }

    @Override
    public final ImageRequest noTransition() {
        return (DrawableOptions) super.noTransition();
    }

    @Override
    public final ImageRequest setDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (DrawableOptions) super.setDiskCacheStrategy(strategy);
    }

    @Override
    public final ImageRequest setDownsample(DownsampleStrategy downsampleStrategy) {
        // Stores the strategy under DownsampleStrategy.OPTION through this class's own setOption,
        // so it is kept like any other keyed option.
        return (DrawableOptions) setOption(DownsampleStrategy.OPTION, downsampleStrategy);
    }

    @Override
    public final ImageRequest setFallback(int resourceId) {
        return (DrawableOptions) super.setFallback(resourceId);
    }

    @Override
    public final ImageRequest setOption(Option option, Object value) {
        return (DrawableOptions) super.setOption(option, value);
    }

    @Override
    public final ImageRequest setPlaceholder(int resourceId) {
        return (DrawableOptions) super.setPlaceholder(resourceId);
    }

    @Override
    public final ImageRequest setPlaceholderDrawable(Drawable drawable) {
        return (DrawableOptions) super.setPlaceholderDrawable(drawable);
    }

    @Override
    public final ImageRequest setResourceClass(Class resourceClass) {
        return (DrawableOptions) super.setResourceClass(resourceClass);
    }

    @Override
    public final ImageRequest setSignature(Priority priority) {
        return (DrawableOptions) super.setSignature(priority);
    }

    @Override
    public final ImageRequest setTransformation(Transformation transformation) {
        return (DrawableOptions) super.setTransformation(transformation);
    }

    @Override
    public final ImageRequest transform(BitmapTransformation bitmapTransformation) {
        // Hands the transformation to transformInternal with a true flag rather than calling a
        // superclass transform method.
        return (DrawableOptions) transformInternal(bitmapTransformation, true);
    }

    @Override
    public final ImageRequest useOriginalSize() {
        // Calls overrideSize with Integer.MIN_VALUE for both width and height instead of a
        // concrete size.
        return (DrawableOptions) super.overrideSize(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final ImageRequest copy() {
        return (DrawableOptions) super.copy();
    }

    @Override
    public final ImageRequest overrideSize(int width, int height) {
        return (DrawableOptions) super.overrideSize(width, height);
    }

    @Override
    public final ImageRequest applyOptions(ImageRequest imageRequest) {
        return (DrawableOptions) super.applyOptions(imageRequest);
    }
}
