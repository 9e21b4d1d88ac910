/*
 * Bitmap and drawable helpers. They build a gradient image from a bitmap shader composed with a
 * linear gradient, re-encode a bitmap as PNG, and tint drawables. They also render a drawable or a
 * line of text into a bitmap, and load vector drawables on older API levels. The gradient
 * direction for every caller comes from the single _type constant.
 */
package ir.quadebex.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageUtils {
    /**
     * Fixed at RIGHT, so only that switch branch ever runs, and changing it changes every image
     * createGradientImage returns.
     */
    private static final TYPE _type = TYPE.RIGHT;

    /**
     * Without a matching case (TOP), the gradient runs top to bottom from the given color to
     * transparent. RIGHT runs left to right from transparent to the color. The stops at 0 and 0.24
     * put the whole color change in the first 24% of the line, so a 200 px wide bitmap ramps over
     * 48 px and then holds the end color.
     */
    private static LinearGradient _getLinearGradient(int start, Bitmap bitmap) {
        int endX = 0;
        int endY = bitmap.getHeight();
        int startColor = start;
        int endColor = Color.TRANSPARENT;

        switch (_type) {
            case BOTTOM:
                startColor = Color.TRANSPARENT;
                endColor = start;
                break;
            case LEFT:
                endX = bitmap.getWidth();
                endY = 0;
                break;
            case RIGHT:
                endX = bitmap.getWidth();
                endY = 0;
                startColor = Color.TRANSPARENT;
                endColor = start;
                break;
        }

        return new LinearGradient(0, 0, endX, endY,
                new int[]{startColor, endColor },
                new float[]{0f, .24f },
                Shader.TileMode.MIRROR);
    }

    /**
     * SRC_OVER draws the gradient over the bitmap's pixels. Since createGradientImage passes a
     * new, fully transparent bitmap, only the gradient shows.
     */
    private static ComposeShader _getVignetteShader(int color, Bitmap bitmap) {
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        LinearGradient linearGradient = _getLinearGradient(color, bitmap);
        return new ComposeShader(bitmapShader, linearGradient, PorterDuff.Mode.SRC_OVER);
    }


    /**
     * The bitmap is encoded to PNG in memory and decoded back into a new Bitmap with the same
     * pixels. PNG is lossless, so the quality argument does not shrink the result.
     */
    public static Bitmap compressBitmap(Bitmap bitmapOriginal, int maxBitmapSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapOriginal.compress(Bitmap.CompressFormat.PNG, maxBitmapSize, baos);

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm);
    }

    /**
     * width and height must be positive, or Bitmap.createBitmap throws. The shader samples this
     * same bitmap before the gradient is painted onto it.
     */
    public static Bitmap createGradientImage(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ComposeShader vignetteShader = _getVignetteShader(color, bitmap);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(vignetteShader);
        paint.setAntiAlias(true);
        canvas.drawPaint(paint);
        return bitmap;
    }


    public static Drawable createTintedDrawable(Drawable drawable, int newColor) {
        if (drawable == null) {
            return null;
        }

        // Mutate first so the tint does not affect other drawables sharing the same state
        drawable = DrawableCompat.wrap(drawable.mutate());
        // SRC_IN keeps the drawable's alpha shape and replaces its colors with the tint.
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        DrawableCompat.setTint(drawable, newColor);

        return drawable;
    }

    /**
     * Returns the BitmapDrawable's own bitmap, not a copy, when it has one. Otherwise the drawable
     * is drawn at its intrinsic size into a new ARGB bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables without an intrinsic size, such as a ColorDrawable reporting -1, get a 1x1
        // bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // This resets the drawable's bounds, which also affects any view still showing that
        // drawable.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable getTintedVectorDrawable(Context context, int id, int color) {
        Drawable drawable = getVectorDrawable(context.getResources(), id, context.getTheme());
        return createTintedDrawable(drawable, color);
    }

    public static Drawable getVectorDrawable(Resources resources, int resId, Resources.Theme theme) {

        // From Lollipop on, the framework inflates vector drawables itself, and below that the
        // compat library parses them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return resources.getDrawable(resId, theme);
        } else {
            return VectorDrawableCompat.create(resources, resId, theme);
        }
    }

    public enum TYPE {
        BOTTOM, TOP, LEFT, RIGHT
    }

    /**
     * The font is loaded from assets on every call. The bitmap is exactly the rounded text width
     * wide, and tall enough to cover ascent to descent. The text must measure at least one pixel
     * wide, because createBitmap rejects a zero width.
     */
    public static Bitmap textAsBitmap(Context context, String text, float textSize, int textColor, boolean bold) {

        Typeface typeface;
        if (bold)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Bold.ttf");
        else
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // Drawing at y = baseline puts the top of the ascent at row 0.
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }
}
