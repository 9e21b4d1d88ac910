/*
 * Draws a player seek bar and turns touch, D-pad and accessibility input into seeks under
 * ExoPlayer's TimeBar contract. The player pushes duration, position, buffered position and ad
 * group times through the setters. Each setter calls updateProgress, which maps these millisecond
 * values onto the right edges of bufferedRect and scrubberRect inside progressRect, and onDraw
 * paints from those rectangles. Until onLayout sizes progressRect, every mapped width is zero.
 * Each input path goes through startScrubbing, scrubBy or moveScrubber, and stopScrubbing, which
 * report to the one stored OnScrubListener. While scrubbing, scrubPosition replaces position and a
 * bubble shows the scrub time.
 */
package ir.quadebex.android.ui.views.player;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.util.TimeUtils;

import java.util.Formatter;
import java.util.Locale;

/**
 * A time bar that shows a current position, buffered position, duration and ad markers.
 */
public class TimeBar extends View implements com.google.android.exoplayer2.ui.TimeBar {

    /**
     * The whole touch strip, timeBarHeight tall and spanning the padded width; a touch starts a
     * scrub only inside it.
     */
    private final Rect barRect;
    /**
     * The thin drawn strip, centred in barRect and inset by scrubberPadding on each side; every
     * pixel-to-time mapping uses its width.
     */
    private final Rect progressRect;
    /**
     * These start as copies of progressRect in updateProgress and only their right edges move, so
     * their widths stand for buffered and displayed time.
     */
    private final Rect bufferedRect;
    private final Rect scrubberRect;
    private final Paint playedPaint;
    private final Paint bufferedPaint;
    private final Paint unplayedPaint;
    private final Paint adMarkerPaint;
    private final Paint playedAdMarkerPaint;
    private final Paint scrubberPaint;
    /**
     * The bubble image drawn above the scrubber, behind the scrub time, while scrubbing or
     * focused.
     */
    private final Bitmap scrubberBitmap;
    private final Paint bitmapPaint;
    private final Paint timeTextPaint;
    /**
     * This is negative, so the fine-seek line lies 50 dp above the view's top edge in the
     * view-local y that getTouchPoint yields.
     */
    private final int scrubSlopY;
    private final int progressHeight;
    private final int timeBarHeight;
    private final int adMarkerWidth;
    private final int scrubberEnabledSize;
    private final int scrubberDisabledSize;
    private final int scrubberDraggedSize;
    /**
     * Half the largest scrubber diameter, rounded up, is kept clear at both ends of progressRect
     * so the circle stays inside the padded edges.
     */
    private final int scrubberPadding;
    private final StringBuilder formatBuilder;
    private final Formatter formatter;
    /**
     * onKeyDown posts this to end a D-pad scrub one second after the last press.
     */
    private final Runnable stopScrubbingRunnable;
    private DisplayMetrics displayMetrics;
    private boolean scrubbing;
    /**
     * The time shown while scrubbing; updateProgress uses it in place of position whenever
     * scrubbing is true.
     */
    private long scrubPosition;
    /**
     * Stays C.TIME_UNSET until set; any value of zero or below turns off scrubbing, ad markers and
     * the scrubber.
     */
    private long duration;
    private long position;
    private long bufferedPosition;
    /**
     * Only one mode is in effect: a fixed step in ms, or, while keyTimeIncrement is C.TIME_UNSET,
     * the duration split into keyCountIncrement steps.
     */
    private long keyTimeIncrement;
    private int keyCountIncrement;
    /**
     * The arrays are held as given, not copied, and only the first adGroupCount entries are read,
     * so both must be at least that long.
     */
    private long[] adGroupTimesMs;
    private boolean[] adGroupPlayed;
    private int adGroupCount;
    /**
     * The x of the last full-speed move; fine seeks are measured from it.
     */
    private int previousTouchX;
    private OnScrubListener scrubListener;
    /**
     * getTouchPoint reuses these, so touch handling allocates nothing after the first event.
     */
    private int[] screenLocation;
    private Point touchPoint;

    public TimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barRect = new Rect();
        progressRect = new Rect();
        bufferedRect = new Rect();
        scrubberRect = new Rect();
        playedPaint = new Paint();
        bufferedPaint = new Paint();
        unplayedPaint = new Paint();
        adMarkerPaint = new Paint();
        playedAdMarkerPaint = new Paint();
        scrubberPaint = new Paint();
        scrubberPaint.setAntiAlias(true);
        scrubberBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scrubber_info);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setColor(getResources().getColor(R.color.white));
        // 14 dp expressed in pixels for the scrub time text.
        timeTextPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
        timeTextPaint.setTypeface(Typeface.createFromAsset(App.d().getAssets(), "fonts/IRANSansMobile.ttf"));


        displayMetrics = this.getContext().getResources().getDisplayMetrics();
        // The cast truncates toward zero: at density 2 this gives (int) (-100 + 0.5) = -99.
        scrubSlopY = dpToPixels(displayMetrics, -50);

        int defaultProgressHeight = dpToPixels(displayMetrics, 4);
        int defaultTimeBarHeight = dpToPixels(displayMetrics, 26);
        int defaultAdMarkerWidth = dpToPixels(displayMetrics, 4);
        int defaultScrubberEnabledSize = dpToPixels(displayMetrics, 12);
        int defaultScrubberDisabledSize = dpToPixels(displayMetrics, 0);
        int defaultScrubberDraggedSize = dpToPixels(displayMetrics, 16);
        // Without XML attributes, every size falls back to the dp defaults above and the colours
        // are derived from opaque white.
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            Paint playedAdMarkerPaint = this.playedAdMarkerPaint;
            TypedArray a = theme.obtainStyledAttributes(attrs,
                    com.google.android.exoplayer2.ui.R.styleable.DefaultTimeBar, 0, 0);
            try {
                progressHeight =
                        a.getDimensionPixelSize(R.styleable.DefaultTimeBar_bar_height, defaultProgressHeight);
                timeBarHeight =
                        a.getDimensionPixelSize(R.styleable.DefaultTimeBar_touch_target_height, defaultTimeBarHeight);
                adMarkerWidth =
                        a.getDimensionPixelSize(R.styleable.DefaultTimeBar_ad_marker_width, defaultAdMarkerWidth);
                scrubberEnabledSize =
                        a.getDimensionPixelSize(R.styleable.DefaultTimeBar_scrubber_enabled_size, defaultScrubberEnabledSize);
                scrubberDisabledSize =
                        a.getDimensionPixelSize(
                                R.styleable.DefaultTimeBar_scrubber_disabled_size, defaultScrubberDisabledSize);
                scrubberDraggedSize =
                        a.getDimensionPixelSize(R.styleable.DefaultTimeBar_scrubber_dragged_size, defaultScrubberDraggedSize);
                // The played colour leads: the scrubber, buffered and unplayed defaults are
                // derived from it, and the played ad marker default comes from the ad marker
                // colour.
                int playedColor = a.getInt(R.styleable.DefaultTimeBar_played_color, 0xFFFFFFFF);
                int scrubberColor =
                        a.getInt(R.styleable.DefaultTimeBar_scrubber_color, getOpaqueColor(playedColor));
                int bufferedColor =
                        a.getInt(R.styleable.DefaultTimeBar_buffered_color, getBufferedColor(playedColor));
                int unplayedColor =
                        a.getInt(R.styleable.DefaultTimeBar_unplayed_color, getUnplayedColor(playedColor));
                int adMarkerColor = a.getInt(R.styleable.DefaultTimeBar_ad_marker_color, 0xB2FFFF00);
                int playedAdMarkerColor =
                        a.getInt(R.styleable.DefaultTimeBar_played_ad_marker_color, getAdMarkerColor(adMarkerColor));
                playedPaint.setColor(playedColor);
                scrubberPaint.setColor(scrubberColor);
                bufferedPaint.setColor(bufferedColor);
                unplayedPaint.setColor(unplayedColor);
                adMarkerPaint.setColor(adMarkerColor);
                playedAdMarkerPaint.setColor(playedAdMarkerColor);
            } finally {
                // Recycling in finally returns the TypedArray even if an attribute read throws.
                a.recycle();
            }
        } else {
            progressHeight = defaultProgressHeight;
            timeBarHeight = defaultTimeBarHeight;
            adMarkerWidth = defaultAdMarkerWidth;
            scrubberEnabledSize = defaultScrubberEnabledSize;
            scrubberDisabledSize = defaultScrubberDisabledSize;
            scrubberDraggedSize = defaultScrubberDraggedSize;
            playedPaint.setColor(0xFFFFFFFF);
            scrubberPaint.setColor(getOpaqueColor(0xFFFFFFFF));
            bufferedPaint.setColor(getBufferedColor(0xFFFFFFFF));
            unplayedPaint.setColor(getUnplayedColor(0xFFFFFFFF));
            adMarkerPaint.setColor(0xB2FFFF00);
        }
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        // Ends a key-driven scrub as completed, not canceled.
        stopScrubbingRunnable =
                () -> {
                    stopScrubbing(false);
                };
        // Example: sizes of 0, 24 and 32 px give (32 + 1) / 2 = 16 px of padding.
        scrubberPadding = (Math.max(scrubberDisabledSize, Math.max(scrubberEnabledSize, scrubberDraggedSize)) + 1) / 2;
        duration = C.TIME_UNSET;
        keyTimeIncrement = C.TIME_UNSET;
        // With no key time set, each D-pad press moves a twentieth of the duration.
        keyCountIncrement = 20;
        // Focusable, so D-pad keys reach onKeyDown.
        setFocusable(true);
        if (Util.SDK_INT >= 16) {
            maybeMakeImportantForAccessibility();
        }
    }

    private static int dpToPixels(DisplayMetrics displayMetrics, int dpValue) {
        return (int) (dpValue * displayMetrics.density + 0.5f);
    }

    /**
     * Keeps the RGB of the played colour with alpha 0xCC: 0xFFFFFFFF becomes 0xCCFFFFFF.
     */
    private static int getBufferedColor(int playedColor) {
        return (playedColor & 0x00FFFFFF) | 0xCC000000;
    }

    /**
     * Keeps the RGB with alpha 0x33: the default 0xB2FFFF00 becomes 0x33FFFF00.
     */
    private static int getAdMarkerColor(int playedAdMarkerColor) {
        return (playedAdMarkerColor & 0x00FFFFFF) | 0x33000000;
    }

    /**
     * Forces alpha to 0xFF and keeps the RGB.
     */
    private static int getOpaqueColor(int color) {
        return color | 0xFF000000;
    }

    /**
     * Keeps the RGB with alpha 0x33, so the unplayed strip is a faint version of the played
     * colour.
     */
    private static int getUnplayedColor(int playedColor) {
        return (playedColor & 0x00FFFFFF) | 0x33000000;
    }

    @Override
    public void addListener(OnScrubListener listener) {
        this.scrubListener = listener;
    }

    private void drawScrubber(Canvas canvas) {
        // duration <= 0 also covers C.TIME_UNSET, which is negative.
        if (duration <= 0) {
            return;
        }
        int scrubberSize;
        // Scrubbing or focus is checked first, so a focused but disabled bar still gets the
        // dragged size.
        if (scrubbing || isFocused()) {
            scrubberSize = scrubberDraggedSize;
        } else if (isEnabled()) {
            scrubberSize = scrubberEnabledSize;
        } else {
            scrubberSize = scrubberDisabledSize;
        }
        // The sizes are diameters, and drawCircle needs a radius.
        scrubberSize /= 2;
        // The centre sits on scrubberRect.right, kept between the strip's left and right ends.
        int cx = Util.constrainValue(scrubberRect.right, scrubberRect.left, progressRect.right);
        int cy = scrubberRect.centerY();
        canvas.drawCircle(cx, cy, scrubberSize, scrubberPaint);

        // The time bubble appears under the same condition as the dragged size.
        if (scrubbing || isFocused()) {
            // Centres the bubble on the scrubber, then clamps it between the view's left edge and
            // the strip's right end; for example, a 100 px bubble at cx 30 would start at -20 and
            // is moved to 0.
            float countX = cx - scrubberBitmap.getWidth() / 2;
            if (countX < 0) {
                countX = 0;
            } else if (countX > progressRect.right - scrubberBitmap.getWidth()) {
                countX = progressRect.right - scrubberBitmap.getWidth();
            }
            // The bubble top sits 45 dp above the strip centre and the text baseline 28 dp above
            // it, with the text centred across the bubble.
            int countY = scrubberRect.centerY() - dpToPixels(displayMetrics, 45);
            canvas.drawBitmap(scrubberBitmap, countX, countY, bitmapPaint);
            // Formats scrubPosition, the last value set by a touch or key scrub.
            String text = TimeUtils.milisecondsToMMSS(scrubPosition);
            canvas.drawText(text, countX + scrubberBitmap.getWidth() / 2 - timeTextPaint.measureText(text) / 2, scrubberRect.centerY() - dpToPixels(displayMetrics, 28), timeTextPaint);
        }
    }

    private void drawTimeBar(Canvas canvas) {
        int barHeight = progressRect.height();
        int progressY = progressRect.centerY() - barHeight / 2;
        int progressBottom = progressY + barHeight;
        // With no known duration, only the empty unplayed strip is drawn.
        if (duration <= 0) {
            canvas.drawRect(progressRect.left, progressY, progressRect.right, progressBottom, unplayedPaint);
            return;
        }
        int bufferedLeft = bufferedRect.left;
        int bufferedRight = bufferedRect.right;
        // The layers are cut so they never overlap: unplayed starts after both buffered and
        // played, and buffered starts after played. Example: strip 0..400, buffered right 300 and
        // scrubber right 100 give unplayed 300..400, buffered 100..300 and played 0..100.
        int progressLeft = Math.max(Math.max(progressRect.left, bufferedRight), scrubberRect.right);
        if (progressLeft < progressRect.right) {
            canvas.drawRect(progressLeft, progressY, progressRect.right, progressBottom, unplayedPaint);
        }
        bufferedLeft = Math.max(bufferedLeft, scrubberRect.right);
        if (bufferedRight > bufferedLeft) {
            canvas.drawRect(bufferedLeft, progressY, bufferedRight, progressBottom, bufferedPaint);
        }
        if (scrubberRect.width() > 0) {
            canvas.drawRect(scrubberRect.left, progressY, scrubberRect.right, progressBottom, playedPaint);
        }
        int adMarkerOffset = adMarkerWidth / 2;
        for (int i = 0; i < adGroupCount; i++) {
            long adGroupTimeMs = adGroupTimesMs[i];
            // Negative times, or times past the end, land on the strip's ends.
            adGroupTimeMs = Util.constrainValue(adGroupTimeMs, 0, duration);
            // Each marker is centred on its time and clamped to lie fully inside the strip.
            // Example: width 400, duration 600000, time 150000 and a 4 px marker give 100 - 2 = 98
            // px from the left.
            int markerPositionOffset =
                    (int) (progressRect.width() * adGroupTimeMs / duration) - adMarkerOffset;
            int markerLeft =
                    progressRect.left
                            + Math.min(
                            progressRect.width() - adMarkerWidth, Math.max(0, markerPositionOffset));
            // Played ad groups use the played marker paint.
            Paint paint = adGroupPlayed[i] ? playedAdMarkerPaint : adMarkerPaint;
            canvas.drawRect(markerLeft, progressY, markerLeft + adMarkerWidth, progressBottom,
                    paint);
        }
    }

    /**
     * Uses the fixed key step if one was set; otherwise duration / keyCountIncrement, or 0 while
     * the duration is unknown. Example: 600000 ms in 20 steps gives 30000 ms.
     */
    private long getPositionIncrement() {
        return keyTimeIncrement == C.TIME_UNSET
                ? (duration == C.TIME_UNSET ? 0 : (duration / keyCountIncrement))
                : keyTimeIncrement;
    }

    /**
     * Formats the playback position, not the scrub position, reusing formatBuilder and formatter
     * on each call.
     */
    private String getProgressText() {
        return Util.getStringForTime(formatBuilder, formatter, position);
    }

    /**
     * Maps the scrubber's pixel width back to ms, so the result moves in one-pixel steps. Example:
     * 100 of 400 px over 600000 ms gives 150000; multiplying before dividing keeps precision.
     */
    private long getScrubberPosition() {
        if (progressRect.width() <= 0 || duration == C.TIME_UNSET) {
            return 0;
        }
        return (scrubberRect.width() * duration) / progressRect.width();
    }

    /**
     * Tests the full touch strip, which is taller than the drawn bar.
     */
    private boolean isTouchWithinBar(float f, float f1) {
        return barRect.contains((int) f, (int) f1);
    }

    /**
     * Promotes AUTO to YES so accessibility services see the bar; an explicit setting is left
     * alone.
     */
    private void maybeMakeImportantForAccessibility() {
        if (getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Only the right edge moves; the left edge stays at progressRect.left from the last
     * updateProgress.
     */
    private void moveScrubber(float f) {
        scrubberRect.right = Util.constrainValue((int) f, progressRect.left, progressRect.right);
    }

    /**
     * Steps from the pixel-derived scrubber position, not from scrubPosition, and clamps to
     * 0..duration. Returns false when the duration is unknown or the clamp leaves the position
     * unchanged, for example stepping right at the end, so the key falls through to super.
     */
    private boolean scrubBy(long offset) {
        if (duration <= 0) {
            return false;
        }
        long previousPosition = getScrubberPosition();
        scrubPosition = Util.constrainValue(previousPosition + offset, 0, duration);
        if (scrubPosition == previousPosition) {
            return false;
        }
        // startScrubbing runs before updateProgress, so onScrubStart still reports the old
        // scrubber position.
        if (!scrubbing) {
            startScrubbing();
        }
        if (scrubListener != null) {
            scrubListener.onScrubMove(this, scrubPosition);
        }
        updateProgress();
        return true;
    }

    /**
     * Stops parents, such as scrolling containers, from taking over the gesture while the scrubber
     * moves.
     */
    private void startScrubbing() {
        scrubbing = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        if (scrubListener != null) {
            scrubListener.onScrubStart(this, getScrubberPosition());
        }
    }

    /**
     * The flag is cleared before onScrubStop, which gets the pixel-derived scrubber position; the
     * scrubber keeps that place until the next updateProgress draws position again.
     */
    private void stopScrubbing(boolean canceled) {
        scrubbing = false;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        // Redraws the whole view, including the bubble area above the strip.
        invalidate();
        if (scrubListener != null) {
            scrubListener.onScrubStop(this, getScrubberPosition(), canceled);
        }
    }

    /**
     * Rebuilds both rectangles from progressRect and maps times to pixels with long arithmetic.
     * Example: width 400, duration 600000 and buffered 300000 give a 200 px buffered strip; values
     * past the duration are capped at the strip's right end.
     */
    private void updateProgress() {
        bufferedRect.set(progressRect);
        scrubberRect.set(progressRect);
        long displayedPosition = scrubbing ? scrubPosition : position;
        if (duration > 0) {
            int bufferedPixelWidth = (int) ((progressRect.width() * bufferedPosition) / duration);
            bufferedRect.right = Math.min(progressRect.left + bufferedPixelWidth, progressRect.right);
            int scrubberPixelPosition = (int) ((progressRect.width() * displayedPosition) / duration);
            scrubberRect.right = Math.min(progressRect.left + scrubberPixelPosition, progressRect.right);
        } else {
            bufferedRect.right = progressRect.left;
            scrubberRect.right = progressRect.left;
        }
        // Invalidates only the touch strip; the touch handlers also call invalidate() for the
        // whole view.
        invalidate(barRect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();

        // The bar is drawn first so the scrubber and bubble paint over it.
        drawTimeBar(canvas);
        drawScrubber(canvas);

        canvas.restore();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SELECTED) {
            // Selection events carry the playback time as text.
            event.getText().add(getProgressText());
        }
        // Reports ExoPlayer's DefaultTimeBar class name to accessibility services.
        event.setClassName(DefaultTimeBar.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(DefaultTimeBar.class.getCanonicalName());
        info.setContentDescription(getProgressText());
        // Scroll actions are offered only once the duration is known.
        if (duration <= 0) {
            return;
        }
        // API 21 and later take AccessibilityAction objects; API 16 to 20 take the int constants.
        if (Util.SDK_INT >= 21) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        } else if (Util.SDK_INT >= 16) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isEnabled()) {
            return super.onKeyDown(keyCode, event);
        }
        long positionChange = getPositionIncrement();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left negates the step and then shares the right-arrow handling.
                positionChange = -positionChange;
                // Fall through.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (scrubBy(positionChange)) {
                    // Reposting moves the stop to one second after the latest press, so a run of
                    // presses forms one scrub session.
                    removeCallbacks(stopScrubbingRunnable);
                    postDelayed(stopScrubbingRunnable, 1000L);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Center or Enter ends a key scrub at once instead of waiting for the delayed
                // stop.
                if (scrubbing) {
                    removeCallbacks(stopScrubbingRunnable);
                    stopScrubbingRunnable.run();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Centres the touch strip: barBottom is its upper edge and barTop its lower edge, as
        // barRect.set uses them. Example: height 100 and timeBarHeight 52 give 24 and 76.
        int barBottom = (height - timeBarHeight) / 2;
        int barTop = barBottom + timeBarHeight;
        int progressLeft = getPaddingLeft();
        int progressRight = width - getPaddingRight();
        // The lower edge of the progress strip, centred in the touch strip: 24 + (52 - 8) / 2 + 8
        // = 54 for an 8 px bar.
        int progressBottom = barBottom + (timeBarHeight - progressHeight) / 2 + progressHeight;
        // Update the progress bar rectangles.
        barRect.set(progressLeft, barBottom, progressRight, barTop);
        // Insets by scrubberPadding so the scrubber circle fits at both ends.
        progressRect.set(barRect.left + scrubberPadding, progressBottom - progressHeight, barRect.right - scrubberPadding, progressBottom);
        // Layout changes the strip width, so the pixel edges must be recomputed.
        updateProgress();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // UNSPECIFIED takes the touch height, EXACTLY the given size, and AT_MOST the smaller of
        // the two; the width is taken from the spec as is.
        height = heightMode == MeasureSpec.UNSPECIFIED ? timeBarHeight
                : heightMode == MeasureSpec.EXACTLY ? height : Math.min(timeBarHeight, height);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or with no duration lets the event go to other views.
        if (!isEnabled() || duration <= 0) {
            return false;
        }

        // Converts raw screen coordinates to view-local ones.
        Point touchPosition = getTouchPoint(event);
        int x = touchPosition.x;
        int y = touchPosition.y;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the touch strip is not consumed.
                if (isTouchWithinBar(x, y)) {
                    startScrubbing();
                    moveScrubber(x);
                    // scrubPosition is read from the moved rectangle before updateProgress,
                    // because updateProgress rebuilds that rectangle from scrubPosition.
                    scrubPosition = getScrubberPosition();
                    updateProgress();
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrubbing) {
                    // Above the slop line the scrubber moves at a third of the finger's speed for fine seeking.
                    if (y < scrubSlopY) {
                        // Example: previousTouchX 300 and x 360 give 300 + 60 / 3 = 320.
                        // previousTouchX is not updated here, so the slow motion stays anchored to
                        // the last full-speed x.
                        moveScrubber(previousTouchX + (x - previousTouchX) / 3);
                    } else {
                        previousTouchX = x;
                        moveScrubber(x);
                    }
                    scrubPosition = getScrubberPosition();
                    if (scrubListener != null) {
                        scrubListener.onScrubMove(this, scrubPosition);
                    }
                    updateProgress();
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrubbing) {
                    // Only ACTION_CANCEL reports the scrub as canceled.
                    stopScrubbing(event.getAction() == MotionEvent.ACTION_CANCEL);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle args) {
        // Actions the base View handles are done there first.
        if (super.performAccessibilityAction(action, args)) {
            return true;
        }
        if (duration <= 0) {
            return false;
        }
        // Each scroll action is one whole scrub: scrubBy starts it and stopScrubbing ends it right
        // away. True is returned and a selection event is sent even when the step changed nothing.
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            if (scrubBy(-getPositionIncrement())) {
                stopScrubbing(false);
            }
        } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            if (scrubBy(getPositionIncrement())) {
                stopScrubbing(false);
            }
        } else {
            return false;
        }
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        return true;
    }

    // TimeBar implementation.

    @Override
    public void removeListener(OnScrubListener listener) {

    }

    @Override
    public void setAdGroupTimesMs(long[] adGroupTimesMs, boolean[] playedAdGroups, int adGroupCount) {
        // The arrays may be null only when there are no ad groups.
        Assertions.checkArgument(
                adGroupCount == 0 || (adGroupTimesMs != null && playedAdGroups != null));
        this.adGroupCount = adGroupCount;
        // Stored by reference, so later changes to the arrays show on the next draw.
        this.adGroupTimesMs = adGroupTimesMs;
        this.adGroupPlayed = playedAdGroups;
        updateProgress();
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        updateProgress();
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
        // A scrub cannot go on once the duration becomes unknown, so it ends as canceled.
        if (scrubbing && duration == C.TIME_UNSET) {
            stopScrubbing(true);
        }
        updateProgress();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the bar mid-scrub ends the scrub as canceled.
        if (scrubbing && !enabled) {
            stopScrubbing(true);
        }
    }

    @Override
    public void setKeyCountIncrement(int count) {
        Assertions.checkArgument(count > 0);
        this.keyCountIncrement = count;
        // Clearing the time step lets the count step take effect in getPositionIncrement.
        this.keyTimeIncrement = C.TIME_UNSET;
    }

    @Override
    public void setKeyTimeIncrement(long time) {
        Assertions.checkArgument(time > 0);
        // keyCountIncrement is not read while keyTimeIncrement is set.
        this.keyCountIncrement = -1;
        this.keyTimeIncrement = time;
    }

    @Override
    public void setPosition(long position) {
        this.position = position;
        // The content description follows the playback time.
        setContentDescription(getProgressText());
        updateProgress();
    }

    @Override
    public long getPreferredUpdateDelay() {
        // The time one pixel of the strip stands for; with no width or duration, never.
        int barWidthPx = progressRect.width();
        // Example: 600000 ms over 400 px gives 1500 ms.
        return barWidthPx <= 0 || duration <= 0 ? Long.MAX_VALUE : duration / barWidthPx;
    }

    /**
     * Returns a shared Point that the next call overwrites; onTouchEvent copies x and y out at
     * once.
     */
    private Point getTouchPoint(MotionEvent event) {
        if (screenLocation == null) {
            screenLocation = new int[2];
            touchPoint = new Point();
        }
        // The location is fetched again on each event, so the coordinates stay right if the view
        // has moved.
        getLocationOnScreen(screenLocation);
        touchPoint.set((int) event.getRawX() - screenLocation[0],
                (int) event.getRawY() - screenLocation[1]);
        return touchPoint;
    }
}
