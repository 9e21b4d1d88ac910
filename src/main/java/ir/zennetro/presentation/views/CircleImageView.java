/*
 * Clips itself to an oval through its outline and shows either a Glide-loaded picture or a
 * coloured circle with a drawn initial. loadImage stores the border flag, the badge flag and the
 * initial. onDraw reads them to paint the letter, ring and badge over whatever the image view
 * drew. Each call replaces the state left by the one before.
 */
package ir.zennetro.presentation.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/**
 * A round avatar. loadImage shows the picture at url; without one, a circle in a colour picked by
 * the account id with the first letter of the nickname. A border ring and a verified badge can be
 * drawn over it.
 */
public class CircleImageView extends AppCompatImageView {
    private static final int[] COLORS = {0xFF00897B, 0xFF5E35B1, 0xFF1E88E5, 0xFFE53935, 0xFFFB8C00, 0xFF43A047};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String initial = "";
    private boolean showBorder;
    private boolean showBadge;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Clipping to the oval outline rounds both the picture and the fallback circle.
        setClipToOutline(true);
    }

    public void loadImage(String url, int accountId, String nickname, boolean showBorder, boolean showBadge,
                          RequestListener<Drawable> listener) {
        this.showBorder = showBorder;
        this.showBadge = showBadge;
        if (url == null || url.isEmpty()) {
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            // The account id picks a colour by remainder: id 14 gives index 2 of the six colours.
            circle.getPaint().setColor(COLORS[Math.abs(accountId) % COLORS.length]);
            // A null or blank nickname leaves the initial empty, so no letter is drawn.
            initial = nickname == null || nickname.trim().isEmpty() ? "" : nickname.trim().substring(0, 1);
            // Clearing any pending Glide request stops an earlier load from replacing the fallback
            // circle when it finishes.
            Glide.with(this).clear(this);
            setImageDrawable(circle);
        } else {
            initial = "";
            Glide.with(this).load(url).circleCrop().listener(listener).into(this);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        if (!initial.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(h * 0.45f);
            // Subtracting half of ascent plus descent centres the glyphs vertically instead of
            // putting the baseline at the centre.
            canvas.drawText(initial, w / 2, h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
        if (showBorder) {
            paint.setStyle(Paint.Style.STROKE);
            // The ring is a 24th of the width but at least 2 px. At 96 px that is 4 px, and the
            // radius is cut by half the stroke to 46, so the ring stays inside the view.
            paint.setStrokeWidth(Math.max(2f, w / 24));
            paint.setColor(0xFF00897B);
            canvas.drawCircle(w / 2, h / 2, w / 2 - paint.getStrokeWidth() / 2, paint);
        }
        if (showBadge) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF2E9E6B);
            // A dot on the lower right, centred at 82% of each side, with a radius of 12% of the
            // width.
            canvas.drawCircle(w * 0.82f, h * 0.82f, w * 0.12f, paint);
        }
    }
}
