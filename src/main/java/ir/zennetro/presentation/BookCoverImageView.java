/*
 * Builds a book cover tile: one cover image with layered extras on top, such as a subscription
 * strip, sample and off labels, a placeholder, a pin, a read badge and a download shade, which
 * callers show or hide one by one. init creates every child once and adds them in a fixed order,
 * and the children added later draw over the earlier ones. Cover loads go through Glide into
 * coverImage. The placeholder under them is picked from the current theme by fullWidth and by
 * whether the book is a navigator book. applyLayoutMode sets fullWidth, and onMeasure reads it to
 * make the tile square or about 1.48 times as tall as it is wide. The subscription methods all
 * rewrite the same container's height, background and children, so each call replaces what the one
 * before it set.
 */
package ir.zennetro.presentation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;

import carbon.widget.FrameLayout;

import ir.quadebex.android.R;

import java.io.File;

import unnamed.AppTheme;
import unnamed.AudioCoverRunnable;
import unnamed.BookCoverCallback;
import unnamed.ThemeAware;
import unnamed.ThemeProvider;
import unnamed.ViewUtils;

/**
 * The ThemeAware methods visibleView and inVisibleView act only on the cover image, not on the
 * layers above it.
 */
public class BookCoverImageView extends FrameLayout implements ThemeAware {

    public static final int DEFAULT_STATE = 0;
    public ImageView coverImage;
    public ImageView sampleLabel;
    public ImageView offLabel;
    public ImageView badgeImage;
    public ImageView placeholderImage;
    public ImageView overlayImage;
    public AppCompatImageView pinIcon;
    public ImageView infinityIcon;
    public TextView activeLabel;
    public ImageView outsideSubscriptionIcon;
    public ImageView subscriptionEndedIcon;
    public ImageView fillImage;
    public ImageView readBadge;

    public FrameLayout downloadShade;
    public ImageView downloadIcon;

    /**
     * Shared by sampleLabel and offLabel, so onMeasure resizing this one object resizes both
     * labels at once.
     */
    public LayoutParams labelLayoutParams;
    public Context context;
    /**
     * Set only through applyLayoutMode; onMeasure and both cover loaders read it to pick the
     * square shape and the wide placeholder.
     */
    public boolean fullWidth;
    public FrameLayout infinityContainer;
    public String coverTransitionName;
    /**
     * In pixels; when non-zero the labels are fixedSize square, otherwise half the measured width.
     */
    public int fixedSize;
    /**
     * When true, every size change posts an AudioCoverRunnable, so it runs after the current
     * layout pass rather than inside it.
     */
    public boolean postSizeChange = false;
    /** When above 0, the view's width in pixels whatever its parent offers; the height follows it. */
    public int coverWidth;
    private boolean read;

    public BookCoverImageView(Context context) {
        super(context);
        init(context, null);
    }

    public BookCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BookCoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Called from every constructor, so each instance builds the same child tree. Later changes
     * only toggle visibility or swap layout params on these children; nothing is added or removed
     * after this.
     */
    public final void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BookCoverImageView);
        // Reads the first attribute of the BookCoverImageView styleable; it is null when the XML
        // does not set it.
        coverTransitionName = typedArray.getString(0);
        // Corner radius and elevation come from the carbon FrameLayout base class, in pixels
        // converted from 4dp and 8dp.
        setCornerRadius(ViewUtils.dpToPx(4, context));
        setElevation(ViewUtils.dpToPx(8, context));
        setBackgroundColor(ThemeProvider.getCurrentTheme().getCoverBackgroundColor(context));
        this.context = context;
        coverImage = new ImageView(context);
        sampleLabel = new ImageView(context);
        offLabel = new ImageView(context);
        badgeImage = new ImageView(context);
        placeholderImage = new ImageView(context);
        overlayImage = new ImageView(context);
        infinityIcon = new ImageView(context);
        infinityContainer = new FrameLayout(context);
        outsideSubscriptionIcon = new ImageView(context);
        subscriptionEndedIcon = new ImageView(context);
        pinIcon = new AppCompatImageView(context);
        fillImage = new ImageView(context);
        readBadge = new ImageView(context);

        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        coverImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Must come after coverImage is created, because setCoverTransitionName writes straight to
        // coverImage.
        setCoverTransitionName(coverTransitionName);

        fillImage.setScaleType(ImageView.ScaleType.FIT_XY);
        fillImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fillImage.setVisibility(View.GONE);

        sampleLabel.setScaleType(ImageView.ScaleType.FIT_XY);
        // WRAP_CONTENT here is only a starting value: onMeasure overwrites width and height on
        // every pass.
        labelLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        sampleLabel.setLayoutParams(labelLayoutParams);
        sampleLabel.setVisibility(View.GONE);

        badgeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new LayoutParams(ViewUtils.dpToPx(20, context), ViewUtils.dpToPx(20, context));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        badgeImage.setLayoutParams(layoutParams);
        badgeImage.setVisibility(View.GONE);
        // The margins are raw pixels, not dp; they still apply because this is the same params
        // object already handed to badgeImage.
        layoutParams.setMargins(8, 0, 0, 8);
        badgeImage.setPadding(2, 2, 2, 2);
        offLabel.setScaleType(ImageView.ScaleType.FIT_START);
        offLabel.setLayoutParams(labelLayoutParams);
        offLabel.setVisibility(View.GONE);
        // Starts with the primary placeholder; applyLayoutMode and the loaders may later swap it
        // for the secondary or wide one.
        Glide.with(context).load(ThemeProvider.getCurrentTheme().getCoverPlaceholder()).into(placeholderImage);
        placeholderImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        overlayImage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cover_overlay));
        overlayImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts INVISIBLE rather than GONE; setCover later replaces its solid colour with a theme
        // drawable.
        overlayImage.setVisibility(View.INVISIBLE);

        // An 18dp strip across the top that holds the infinity icon and the active label;
        // updateInfinityState and the subscription methods change its height.
        infinityContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(18, context)));
        infinityContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cover_overlay));

        Glide.with(context).load(R.drawable.infinity_white).into(infinityIcon);
        LayoutParams infinityIconParams = new LayoutParams(ViewUtils.dpToPx(18, context), ViewUtils.dpToPx(18, context));
        infinityIconParams.gravity = Gravity.TOP | Gravity.RIGHT;
        infinityIconParams.setMargins(0, 0,
                getResources().getDimensionPixelSize(R.dimen.new_small_padding), 0);
        infinityIcon.setLayoutParams(infinityIconParams);
        infinityContainer.addView(infinityIcon);

        activeLabel = new TextView(context);
        LayoutParams activeLabelParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        activeLabelParams.gravity = Gravity.RIGHT;
        // The right margin of 8dp plus the small padding plus 18dp keeps the label left of the
        // 18dp infinity icon at its default right-hand spot, with an 8dp gap. The top margin of -4
        // is in pixels.
        activeLabelParams.setMargins(0, -4, ViewUtils.dpToPx(8, context) +
                getResources().getDimensionPixelSize(R.dimen.new_small_padding) +
                ViewUtils.dpToPx(18, context), 0);
        activeLabel.setLayoutParams(activeLabelParams);
        activeLabel.setText("فعال");
        activeLabel.setTextColor(Color.WHITE);
        activeLabel.setTextSize(12);
        activeLabel.setGravity(Gravity.CENTER_VERTICAL);
        activeLabel.setVisibility(View.GONE);
        infinityContainer.addView(activeLabel);

        infinityContainer.setVisibility(View.GONE);

        LayoutParams outsideSubscriptionParams = new LayoutParams(
                ViewUtils.dpToPx(50, context), ViewUtils.dpToPx(25, context));
        outsideSubscriptionParams.gravity = Gravity.CENTER;
        outsideSubscriptionIcon.setLayoutParams(outsideSubscriptionParams);
        outsideSubscriptionIcon.setImageResource(R.drawable.outside_subscription);
        outsideSubscriptionIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        outsideSubscriptionIcon.setVisibility(View.GONE);

        LayoutParams subscriptionEndedParams = new LayoutParams(
                ViewUtils.dpToPx(50, context), ViewUtils.dpToPx(25, context));
        subscriptionEndedParams.gravity = Gravity.CENTER;
        subscriptionEndedIcon.setLayoutParams(subscriptionEndedParams);
        subscriptionEndedIcon.setImageResource(R.drawable.subscription_ended);
        subscriptionEndedIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        subscriptionEndedIcon.setVisibility(View.GONE);

        // The pixel size is truncated to an int, for example 22.5px gives 22.
        int pinIconSize = (int) getResources().getDimension(R.dimen.pin_icon_size);
        LayoutParams pinIconLayoutParams = new LayoutParams(pinIconSize, pinIconSize);
        pinIconLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        pinIconLayoutParams.setMargins(0, ViewUtils.dpToPx(4, context), ViewUtils.dpToPx(4, context), 0);
        pinIcon.setImageResource(R.drawable.ic_pin_to_desk);
        pinIcon.setLayoutParams(pinIconLayoutParams);
        pinIcon.setVisibility(View.GONE);

        readBadge.setImageResource(R.drawable.read_badge);
        readBadge.setScaleType(ImageView.ScaleType.FIT_XY);
        // Zero by zero until setRead(true) gives it a 20dp square at the bottom end.
        readBadge.setLayoutParams(new LayoutParams(0, 0));
        readBadge.setVisibility(View.GONE);

        downloadShade = new FrameLayout(context);
        LayoutParams shadeParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        downloadShade.setLayoutParams(shadeParams);
        // A full-cover tint with a centred not-downloaded icon; no method here shows it, so
        // callers toggle downloadShade directly.
        downloadShade.setBackgroundColor(getResources().getColor(R.color.cl_download_shade));
        downloadShade.setVisibility(View.GONE);
        downloadIcon = new ImageView(context);
        int downloadIconSize = (int) getResources().getDimension(R.dimen.download_icon_size);
        LayoutParams iconParams = new LayoutParams(downloadIconSize, downloadIconSize);
        iconParams.gravity = Gravity.CENTER;
        downloadIcon.setImageResource(R.drawable.ic_reading_time_not_downloaded);
        downloadIcon.setLayoutParams(iconParams);
        downloadShade.addView(downloadIcon);


        // The add order sets the stacking: coverImage is at the bottom, the placeholder sits above
        // the labels and badge, and pinIcon and readBadge are on top.
        addView(coverImage);
        addView(downloadShade);
        addView(infinityContainer);
        addView(outsideSubscriptionIcon);
        addView(subscriptionEndedIcon);
        addView(overlayImage);
        addView(fillImage);
        addView(sampleLabel);
        addView(offLabel);
        addView(badgeImage);
        addView(placeholderImage);
        addView(pinIcon);
        addView(readBadge);
    }

    /**
     * Stores the name and puts it on coverImage, the view getSharedElement returns, so the
     * shared-element transition runs on the bare cover.
     */
    public void setCoverTransitionName(String transitionName) {
        this.coverTransitionName = transitionName;
        coverImage.setTransitionName(transitionName);
    }

    public String getCoverTransitionName() {
        return coverTransitionName;
    }

    public void setImageBitmap(Bitmap bm) {
        coverImage.setImageBitmap(bm);
    }

    /**
     * Despite the parameter name, the string is handed to Glide as an image model with the cover
     * options, and the label shows at once, before the load ends.
     */
    public void setOffLabel(String userType) {
        Glide.with(context).load(userType).apply(ViewUtils.coverOptions()).into(offLabel);
        offLabel.setVisibility(VISIBLE);
    }

    public final void hideSampleLabel() {
        sampleLabel.setVisibility(GONE);
    }

    /**
     * Shrinks the icon to 14dp at the top left with a micro-padding margin, then shows the strip
     * without the active label.
     */
    public final void placeInfinityIconLeft(boolean isActive) {
        LayoutParams params = new LayoutParams(ViewUtils.dpToPx(14, context), ViewUtils.dpToPx(14, context));
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.new_micro_padding), 0, 0, 0);
        infinityIcon.setLayoutParams(params);
        updateInfinityState(isActive, false, 14);
    }

    /**
     * Like placeInfinityIconLeft but anchored at the top right; makeFull is passed on so an active
     * book can get the coloured strip and label.
     */
    public final void placeInfinityIconRight(boolean isActive, boolean makeFull) {
        LayoutParams params = new LayoutParams(ViewUtils.dpToPx(14, context), ViewUtils.dpToPx(14, context));
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.setMargins(0, 0,
                getResources().getDimensionPixelSize(R.dimen.new_micro_padding), 0);
        infinityIcon.setLayoutParams(params);
        updateInfinityState(isActive, makeFull, 14);
    }

    /**
     * Hides both subscription icons, then picks one of three looks. Active and full gives a strip
     * of height dp in the infinity colour with the label. Active alone gives the same strip in the
     * overlay colour without the label. Inactive makes the container cover the whole tile.
     */
    public final void updateInfinityState(boolean isActive, boolean makeFull, float height) {
        outsideSubscriptionIcon.setVisibility(View.GONE);
        subscriptionEndedIcon.setVisibility(View.GONE);
        infinityIcon.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams containerParams = infinityContainer.getLayoutParams();
        if (isActive && makeFull) {
            containerParams.height = ViewUtils.dpToPx(height, context);
            infinityContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cover_infinity));
            activeLabel.setVisibility(View.VISIBLE);
        } else if (isActive) {
            containerParams.height = ViewUtils.dpToPx(height, context);
            infinityContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cover_overlay));
            activeLabel.setVisibility(View.GONE);
        } else {
            // The background is left as the last call set it, so an inactive book after an active
            // full one keeps the infinity colour.
            containerParams.height = LayoutParams.MATCH_PARENT;
            activeLabel.setVisibility(View.GONE);
        }
        infinityContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the container into a full-cover overlay with only the outside-subscription badge in
     * its centre; the infinity icon is hidden, not removed.
     */
    public final void showOutsideSubscription() {
        subscriptionEndedIcon.setVisibility(View.GONE);
        infinityContainer.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        infinityContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cover_overlay));
        infinityIcon.setVisibility(View.GONE);
        infinityContainer.setVisibility(View.VISIBLE);
        outsideSubscriptionIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors showOutsideSubscription but shows the subscription-ended badge, so only one of the
     * two is ever left visible.
     */
    public final void showSubscriptionEnded() {
        outsideSubscriptionIcon.setVisibility(View.GONE);
        infinityContainer.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        infinityContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cover_overlay));
        infinityIcon.setVisibility(View.GONE);
        infinityContainer.setVisibility(View.VISIBLE);
        subscriptionEndedIcon.setVisibility(View.VISIBLE);
    }

    public void setGlideLoadListener(RequestListener<Drawable> listener) {
    }

    public RequestListener<Drawable> getGlideLoadListener() {
        return null;
    }

    public final void hideOffLabel() {
        offLabel.setVisibility(GONE);
    }

    /**
     * isNavigatorBook picks the theme's primary placeholder, otherwise the secondary one;
     * fullWidth is not consulted here.
     */
    public final void loadPlaceholder(boolean isNavigatorBook) {
        int res = isNavigatorBook ? ThemeProvider.getCurrentTheme().getCoverPlaceholder() : ThemeProvider.getCurrentTheme().getSecondaryCoverPlaceholder();
        Glide.with(context).load(res).into(placeholderImage);
    }

    /**
     * forceLarge decides only whether the placeholder stays visible behind the cover. The
     * placeholder image itself is reloaded on every call.
     */
    public final void loadCoverFromUri(Uri uri, boolean forceLarge, boolean isNavigatorBook) {
        if (forceLarge)
            placeholderImage.setVisibility(View.VISIBLE);
        else
            placeholderImage.setVisibility(GONE);
        // Wide tiles always get the wide placeholder, whatever isNavigatorBook says.
        if (!fullWidth) {
            int res = isNavigatorBook ? ThemeProvider.getCurrentTheme().getCoverPlaceholder() : ThemeProvider.getCurrentTheme().getSecondaryCoverPlaceholder();
            Glide.with(context).load(res).into(placeholderImage);
        } else {
            Glide.with(context).load(ThemeProvider.getCurrentTheme().getWideCoverPlaceholder()).into(placeholderImage);
        }
        // A null uri clears the cover to transparent and skips loading, so the placeholder alone
        // shows when forceLarge is true.
        if (uri == null) {
            coverImage.setImageResource(android.R.color.transparent);
            return;
        }
        if (context == null)
            return;
        // local paths are loaded as files, everything else as a uri
        if (uri.toString().startsWith("/") || uri.toString().startsWith("file:/")) {
            Glide.with(context).load(new File(uri.toString().startsWith("file:/") ? uri.getPath() : uri.toString()))
                    .priority(Priority.HIGH)
                    .apply(ViewUtils.coverOptions())
                    .listener(new BookCoverCallback(this, 0))
                    .into(coverImage);
        } else {
            Glide.with(context).load(uri)
                    .priority(Priority.HIGH)
                    .apply(ViewUtils.coverOptions())
                    .listener(new BookCoverCallback(this, 1))
                    .into(coverImage);
        }
    }

    /**
     * Same placeholder handling as loadCoverFromUri, but the cover comes from a parsed network or
     * content string.
     */
    public final void loadCoverFromUrl(String url, boolean forceLarge, boolean isNavigatorBook) {
        if (forceLarge)
            placeholderImage.setVisibility(View.VISIBLE);
        else
            placeholderImage.setVisibility(GONE);
        if (!fullWidth) {
            int res = isNavigatorBook ? ThemeProvider.getCurrentTheme().getCoverPlaceholder() : ThemeProvider.getCurrentTheme().getSecondaryCoverPlaceholder();
            Glide.with(context).load(res).into(placeholderImage);
        } else {
            Glide.with(context).load(ThemeProvider.getCurrentTheme().getWideCoverPlaceholder()).into(placeholderImage);
        }
        // With a null or empty url nothing is loaded, so coverImage keeps whatever it last showed.
        if (context != null && url != null && !url.isEmpty()) {
            Glide.with(context).load(Uri.parse(url))
                    .priority(Priority.HIGH)
                    .apply(ViewUtils.coverOptions())
                    .listener(new BookCoverCallback(this, 2))
                    .into(coverImage);
        }
    }

    public final void hideOverlay() {
        overlayImage.setVisibility(GONE);
    }

    public final void hideSubscriptionViews() {
        infinityContainer.setVisibility(GONE);
        outsideSubscriptionIcon.setVisibility(GONE);
        subscriptionEndedIcon.setVisibility(GONE);
    }

    public final void showSampleLabel() {
        Glide.with(context).load(R.drawable.ic_audiosample_badge).into(sampleLabel);
        sampleLabel.setVisibility(VISIBLE);
    }

    /**
     * Records the shape for onMeasure, hides the badge and reloads the placeholder to match. It
     * does not request a new layout itself.
     */
    public final void applyLayoutMode(boolean isFullWidth, boolean isNavigatorBook) {
        fullWidth = isFullWidth;
        badgeImage.setVisibility(GONE);
        badgeImage.setVisibility(GONE);
        if (isFullWidth) {
            Glide.with(context).load(ThemeProvider.getCurrentTheme().getWideCoverPlaceholder()).into(placeholderImage);
        } else {
            int res = isNavigatorBook ? ThemeProvider.getCurrentTheme().getCoverPlaceholder() : ThemeProvider.getCurrentTheme().getSecondaryCoverPlaceholder();
            Glide.with(context).load(res).into(placeholderImage);
        }
    }

    /**
     * Loads the cover at url; with showOverlay, the theme's book overlay (the right-to-left or the
     * left-to-right one) draws over it.
     */
    public final void setCover(String url, boolean showOverlay, boolean rtl) {
        // The overlay gets a transparent background and a drawable stretched over the whole cover,
        // replacing the solid overlay colour set in init.
        if (showOverlay) {
            AppTheme theme = ThemeProvider.getCurrentTheme();
            overlayImage.setBackgroundColor(Color.TRANSPARENT);
            overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayImage.setImageResource(rtl ? theme.bookOverlayRes() : theme.bookOverlayLtrRes());
            overlayImage.setVisibility(VISIBLE);
        } else {
            overlayImage.setVisibility(GONE);
        }
        // Always keeps the placeholder visible and, unless fullWidth, uses the primary
        // placeholder.
        loadCoverFromUrl(url, true, true);
    }

    /** A book's cover shape: about 21:31. */
    public final void useDefaultShape() {
        applyLayoutMode(false, true);
    }

    /** An audio book's square cover. */
    public final void useWideShape() {
        applyLayoutMode(true, true);
    }

    /** Marks the book read: the read badge shows in the bottom corner. */
    public final void setRead(boolean read) {
        this.read = read;
        if (read) {
            // The badge is re-sized to a 20dp square at the bottom end on each true call. A false
            // call only hides it and keeps the last params.
            int size = ViewUtils.dpToPx(20, context);
            LayoutParams params = new LayoutParams(size, size);
            params.gravity = Gravity.BOTTOM | Gravity.END;
            readBadge.setLayoutParams(params);
        }
        readBadge.setVisibility(read ? VISIBLE : GONE);
    }

    public final boolean isRead() {
        return read;
    }

    /** Recolours the cover's background and placeholder for the current theme. */
    public final void refresh() {
        // Re-reads the current theme's background colour and reloads the placeholder for the
        // current shape. It passes true for the navigator flag, so a tile that showed the
        // secondary placeholder switches to the primary one.
        setBackgroundColor(ThemeProvider.getCurrentTheme().getCoverBackgroundColor(context));
        applyLayoutMode(fullWidth, true);
    }

    public ImageView getSampleLabel() {
        return sampleLabel;
    }

    /**
     * The cover image, not the whole frame, is the shared element, and it carries
     * coverTransitionName.
     */
    public View getSharedElement() {
        return coverImage;
    }

    @Override
    public final void visibleView() {
        coverImage.setVisibility(VISIBLE);
    }

    @Override
    public final void inVisibleView() {
        // INVISIBLE keeps the cover's space, so the overlays stay where they are while the cover
        // is hidden.
        coverImage.setVisibility(INVISIBLE);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With coverWidth 200 the width is forced to exactly 200px, and a normal tile then asks
        // for 296px of height.
        if (coverWidth > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(coverWidth, MeasureSpec.EXACTLY);
        }
        // This resizes the shared label params before super.onMeasure, so both labels are measured
        // at their new size in this same pass. For example, a 300px width gives 150 by 150 labels.
        if (fixedSize != 0) {
            labelLayoutParams.width = fixedSize;
            labelLayoutParams.height = fixedSize;
        } else {
            labelLayoutParams.width = MeasureSpec.getSize(widthMeasureSpec) / 2;
            labelLayoutParams.height = MeasureSpec.getSize(widthMeasureSpec) / 2;
        }
        // A wide tile asks for a height equal to its width, for example 300 by 300; the normal
        // cover asks for 300 × 1.48, which is 444px.
        if (fullWidth) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(heightMeasureSpec)));
        } else {
            // book cover aspect ratio is about 21:31
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * 1.48f), MeasureSpec.getMode(heightMeasureSpec)));
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The runnable is posted on each size change, including the first, while the flag is set.
        if (postSizeChange)
            post(new AudioCoverRunnable(this, 12));
    }

}
