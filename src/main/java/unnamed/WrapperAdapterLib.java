// Library half of the R8-merged WrapperAdapter: percent layout, Material extended FAB size, Retrofit 1 TypedInput over
// an OkHttp 2 body, Gson converter, Glide stream rewinder, Carbon radio group, media browser results, activity-result
// registry and small library holders. Left out of the build; the real libraries do this work.
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.browse.MediaBrowser;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.service.media.MediaBrowserService;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import androidx.activity.result.ActivityResultRegistry;
import androidx.arch.core.util.Function;
import androidx.core.view.MarginLayoutParamsCompat;
import carbon.widget.RadioButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.JsonIOException;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import retrofit.mime.TypedInput;

public final class WrapperAdapterLib implements ExtendedSize, Function, ResponseConverter, StreamRewinder, BundleResultListener, ContextBinder, RequestCallback, TypedInput, InstanceProvider, PlaybackSpeedListener, UrlCallback, CheckedStateListener, MediaResultSender, PercentLayoutDelegate
{
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    public final Object target;

    public WrapperAdapterLib(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each attribute is read with -1 as the "not set" default, so a PercentLayoutInfo is created
     * only when the first set attribute is found, and null comes back when none is set. With base
     * and pbase both 1, getFraction returns the plain ratio: "25%" gives 0.25.
     */
    public static PercentLayoutInfo getPercentLayoutInfo(final Context context, final AttributeSet set) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, PercentStyleable.LAYOUT);
        final float fraction = obtainStyledAttributes.getFraction(36, 1, 1, -1.0f);
        PercentLayoutInfo percentLayoutInfo;
        if (fraction != -1.0f) {
            percentLayoutInfo = new PercentLayoutInfo();
            percentLayoutInfo.widthPercent = fraction;
        } else {
            percentLayoutInfo = null;
        }
        final float fraction2 = obtainStyledAttributes.getFraction(8, 1, 1, -1.0f);
        if (fraction2 != -1.0f) {
            if (percentLayoutInfo == null) {
                percentLayoutInfo = new PercentLayoutInfo();
            }
            percentLayoutInfo.heightPercent = fraction2;
        }
        // This attribute fills all four side margins at once; the per-side attributes are read
        // after it, so they win. With this one at 10% and the left one at 20%, left ends up 0.2
        // and top, right and bottom stay 0.1.
        final float fraction3 = obtainStyledAttributes.getFraction(16, 1, 1, -1.0f);
        if (fraction3 != -1.0f) {
            if (percentLayoutInfo == null) {
                percentLayoutInfo = new PercentLayoutInfo();
            }
            percentLayoutInfo.leftMarginPercent = fraction3;
            percentLayoutInfo.topMarginPercent = fraction3;
            percentLayoutInfo.rightMarginPercent = fraction3;
            percentLayoutInfo.bottomMarginPercent = fraction3;
        }
        final float fraction4 = obtainStyledAttributes.getFraction(15, 1, 1, -1.0f);
        if (fraction4 != -1.0f) {
            if (percentLayoutInfo == null) {
                percentLayoutInfo = new PercentLayoutInfo();
            }
            percentLayoutInfo.leftMarginPercent = fraction4;
        }
        final float fraction5 = obtainStyledAttributes.getFraction(19, 1, 1, -1.0f);
        if (fraction5 != -1.0f) {
            if (percentLayoutInfo == null) {
                percentLayoutInfo = new PercentLayoutInfo();
            }
            percentLayoutInfo.topMarginPercent = fraction5;
        }
        final float fraction6 = obtainStyledAttributes.getFraction(17, 1, 1, -1.0f);
        if (fraction6 != -1.0f) {
            if (percentLayoutInfo == null) {
                percentLayoutInfo = new PercentLayoutInfo();
            }
            percentLayoutInfo.rightMarginPercent = fraction6;
        }
        final float fraction7 = obtainStyledAttributes.getFraction(13, 1, 1, -1.0f);
        if (fraction7 != -1.0f) {
            if (percentLayoutInfo == null) {
                percentLayoutInfo = new PercentLayoutInfo();
            }
            percentLayoutInfo.bottomMarginPercent = fraction7;
        }
        // Start and end margins are kept apart from left and right; adjustChildren applies them
        // through MarginLayoutParamsCompat after the side margins.
        final float fraction8 = obtainStyledAttributes.getFraction(18, 1, 1, -1.0f);
        if (fraction8 != -1.0f) {
            if (percentLayoutInfo == null) {
                percentLayoutInfo = new PercentLayoutInfo();
            }
            percentLayoutInfo.startMarginPercent = fraction8;
        }
        final float fraction9 = obtainStyledAttributes.getFraction(14, 1, 1, -1.0f);
        if (fraction9 != -1.0f) {
            if (percentLayoutInfo == null) {
                percentLayoutInfo = new PercentLayoutInfo();
            }
            percentLayoutInfo.endMarginPercent = fraction9;
        }
        final float fraction10 = obtainStyledAttributes.getFraction(0, 1, 1, -1.0f);
        if (fraction10 != -1.0f) {
            if (percentLayoutInfo == null) {
                percentLayoutInfo = new PercentLayoutInfo();
            }
            percentLayoutInfo.aspectRatio = fraction10;
        }
        // The TypedArray must not be read after recycle, so this comes after the last getFraction.
        obtainStyledAttributes.recycle();
        if (Log.isLoggable("PercentLayout", 3)) {
            Objects.toString(percentLayoutInfo);
        }
        return percentLayoutInfo;
    }

    @Override
    public final ViewGroup.LayoutParams getLayoutParams() {
        // Both -2 values are ViewGroup.LayoutParams.WRAP_CONTENT.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public final long length() {
        // The length comes from the OkHttp ResponseBody held by this adapter.
        return ((ResponseBody) this.target).contentLength();
    }

    @Override
    public final int getPaddingEnd() {
        // Returns the button's w field, the same value getWidth adds back.
        return ((ExtendedFloatingActionButton) this.target).w;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 4: {
                Void ignored = (Void) object;
                return (ActivityResultRegistry) this.target;
            }
            default: {
                SourceItem sourceItem = (SourceItem) object;
                return new WrappedItem(this, sourceItem);
            }
        }
    }

    @Override
    public final void cleanup() {
        ((com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream) this.target).release();
    }

    /**
     * reset moves the stream back to the mark set in the stream constructor, so a caller can read
     * the start of the data again. This works only while no more than the mark limit has been read
     * past the mark.
     */
    @Override
    public final Object rewindAndGet() {
        com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream stream = (com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream) this.target;
        stream.reset();
        return stream;
    }

    @Override
    public final InputStream in() {
        // Each call asks the OkHttp body for its byte stream.
        return ((ResponseBody) this.target).byteStream();
    }

    @Override
    public final Object convert(Object object) {
        switch (this.kind) {
            case 6: {
                HttpResponseBody body = (HttpResponseBody) object;
                BodyReader bodyReader = body.reader;
                // The reader is cached on the body, so a second conversion of the same body reuses
                // it instead of opening a second reader over the same source.
                if (bodyReader == null) {
                    ContentType contentType;
                    Charset charset;
                    // The charset comes from the Content-Type when there is one. It falls back to
                    // Charsets.DEFAULT when the type is missing or names no charset.
                    bodyReader = new BodyReader(body.source(),
                            (charset = (contentType = body.contentType()) == null ? null : contentType.charset(Charsets.DEFAULT)) == null ? Charsets.DEFAULT : charset);
                    body.reader = bodyReader;
                }
                JsonTokenReader jsonReader = new JsonTokenReader(bodyReader);
                // A strict reader rejects JSON that a lenient one would accept.
                jsonReader.lenient = false;
                Object result;
                try {
                    result = ((JsonTypeAdapter) this.target).read(jsonReader);
                    // Any peek result other than 10 after the adapter returns means tokens are
                    // left over. The exception message states that case.
                    if (jsonReader.peek() != 10) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } finally {
                    // The body is closed in finally, so it is released even when reading or the
                    // leftover check throws.
                    body.close();
                }
                return result;
            }
            default: {
                HttpResponseBody body = (HttpResponseBody) object;
                return Optional.ofNullable(((ResponseConverter) this.target).convert(body));
            }
        }
    }

    @Override
    public final Object get() {
        // "connectivity" is the name behind Context.CONNECTIVITY_SERVICE; the result is cast
        // before it is returned as Object.
        return (ConnectivityManager)((Context)this.target).getSystemService("connectivity");
    }

    @Override
    public final int getHeight() {
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    @Override
    public final int getWidth() {
        // The measured width loses twice the collapsed padding and gains v and w. With a measured
        // width of 200, collapsed padding 16, v 12 and w 20, the result is 200 - 32 + 12 + 20 =
        // 200.
        return ((ExtendedFloatingActionButton)this.target).getMeasuredWidth() - ((ExtendedFloatingActionButton)this.target).getCollapsedPadding() * 2 + ((ExtendedFloatingActionButton)this.target).v + ((ExtendedFloatingActionButton)this.target).w;
    }

    @Override
    public final int getPaddingStart() {
        // Returns the button's v field, which getWidth also adds.
        return ((ExtendedFloatingActionButton)this.target).v;
    }

    /**
     * Keeps at most one Carbon RadioButton in the group checked: the button found by the id in Q
     * is unchecked, then n gets the new button's id.
     */
    public void onCheckedChanged(final RadioButton radioButton) {
        final carbon.widget.h group = (carbon.widget.h)this.target;
        if (group.S) {
            return;
        }
        // S is true only during the uncheck below, so any call back into this method made then
        // returns at once rather than running the swap again.
        group.S = true;
        final int checkedId = group.Q;
        // An id of -1 in Q skips the lookup, and a view that is missing or not a RadioButton is
        // left alone.
        if (checkedId != -1) {
            final View viewById = group.findViewById(checkedId);
            if (viewById != null && viewById instanceof RadioButton) {
                ((RadioButton)viewById).setChecked(false);
            }
        }
        group.S = false;
        carbon.widget.h.n(group, radioButton.getId());
    }

    /**
     * The list goes to the stored MediaBrowserService.Result in one of three shapes: a List of
     * Parcels becomes a list of MediaItems, a single Parcel becomes one MediaItem, and anything
     * else, null included, sends null.
     */
    public void sendResult(Object list) {
        final boolean isList = list instanceof List;
        ArrayList<MediaBrowser.MediaItem> mediaItems = null;
        final MediaBrowserService.Result result = (MediaBrowserService.Result)this.target;
        if (isList) {
            final List list2 = (List)list;
            if (list2 != null) {
                mediaItems = new ArrayList<MediaBrowser.MediaItem>(list2.size());
                for (final Parcel obj : (List<Parcel>)list2) {
                    // Each Parcel is rewound to position 0 before CREATOR reads it, then recycled.
                    // After this call a Parcel passed in must not be used again.
                    obj.setDataPosition(0);
                    mediaItems.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(obj));
                    obj.recycle();
                }
            }
            result.sendResult(mediaItems);
        }
        else if (list instanceof Parcel) {
            final Parcel obj2 = (Parcel)list;
            obj2.setDataPosition(0);
            result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(obj2));
            obj2.recycle();
        }
        else {
            result.sendResult(null);
        }
    }

    /**
     * A child is changed only when all three hold. Its measured width or height carries
     * View.MEASURED_STATE_TOO_SMALL (0x01000000 under the 0xFF000000 state mask), it has a percent
     * for that side, and its preserved size is WRAP_CONTENT (-2). The size is then set back to
     * wrap content. A true return means at least one child's params changed, so the earlier
     * measurement no longer matches them.
     */
    public boolean handleMeasuredStateTooSmall() {
        final ViewGroup viewGroup = (ViewGroup)this.target;
        final int childCount = viewGroup.getChildCount();
        boolean changed = false;
        for (int i = 0; i < childCount; i++) {
            final View child = viewGroup.getChildAt(i);
            final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (Log.isLoggable("PercentLayout", 3)) {
                child.toString();
                Objects.toString(layoutParams);
            }
            if (layoutParams instanceof PercentLayoutParams) {
                final PercentLayoutInfo info = ((PercentLayoutParams)layoutParams).getPercentLayoutInfo();
                if (info != null) {
                    final int widthState = child.getMeasuredWidthAndState() & 0xFF000000;
                    final ViewGroup.MarginLayoutParams preserved = info.preservedParams;
                    if (widthState == 0x1000000 && info.widthPercent >= 0.0f && preserved.width == -2) {
                        layoutParams.width = -2;
                        changed = true;
                    }
                    if ((child.getMeasuredHeightAndState() & 0xFF000000) == 0x1000000 && info.heightPercent >= 0.0f && preserved.height == -2) {
                        layoutParams.height = -2;
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }

    /**
     * Undoes adjustChildren by copying the preserved width, height and margins back into each
     * child's live params. Children without percent info are skipped.
     */
    public void restoreOriginalParams() {
        final ViewGroup viewGroup = (ViewGroup)this.target;
        for (int childCount = viewGroup.getChildCount(), i = 0; i < childCount; ++i) {
            final View child = viewGroup.getChildAt(i);
            final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (Log.isLoggable("PercentLayout", 3)) {
                child.toString();
                Objects.toString(layoutParams);
            }
            if (layoutParams instanceof PercentLayoutParams) {
                final PercentLayoutInfo info = ((PercentLayoutParams)layoutParams).getPercentLayoutInfo();
                if (Log.isLoggable("PercentLayout", 3)) {
                    Objects.toString(info);
                }
                if (info == null) {
                    continue;
                }
                final ViewGroup.MarginLayoutParams preserved = info.preservedParams;
                // Margin params get all six margins back, start and end included. Plain params
                // hold only width and height, so only those are restored.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
                    marginLayoutParams.width = preserved.width;
                    marginLayoutParams.height = preserved.height;
                    marginLayoutParams.leftMargin = preserved.leftMargin;
                    marginLayoutParams.topMargin = preserved.topMargin;
                    marginLayoutParams.rightMargin = preserved.rightMargin;
                    marginLayoutParams.bottomMargin = preserved.bottomMargin;
                    MarginLayoutParamsCompat.setMarginStart(marginLayoutParams, MarginLayoutParamsCompat.getMarginStart(preserved));
                    MarginLayoutParamsCompat.setMarginEnd(marginLayoutParams, MarginLayoutParamsCompat.getMarginEnd(preserved));
                }
                else {
                    layoutParams.width = preserved.width;
                    layoutParams.height = preserved.height;
                }
            }
        }
    }

    /**
     * Rewrites percent children's params against the parent sizes taken from the measure specs.
     * The values they replace are kept in preservedParams, so restoreOriginalParams can put them
     * back.
     */
    public void adjustChildren(final int widthMeasureSpec, final int heightMeasureSpec) {
        final ViewGroup viewGroup = (ViewGroup)this.target;
        if (Log.isLoggable("PercentLayout", 3)) {
            Objects.toString(viewGroup);
            View.MeasureSpec.toString(widthMeasureSpec);
            View.MeasureSpec.toString(heightMeasureSpec);
        }
        // Only the size part of each spec is used and the mode is ignored. A spec of size 0 turns
        // every percent into 0.
        final int size = View.MeasureSpec.getSize(widthMeasureSpec);
        final int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
        for (int childCount = viewGroup.getChildCount(), i = 0; i < childCount; ++i) {
            final View child = viewGroup.getChildAt(i);
            final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (Log.isLoggable("PercentLayout", 3)) {
                child.toString();
                Objects.toString(layoutParams);
            }
            if (layoutParams instanceof PercentLayoutParams) {
                final PercentLayoutInfo info = ((PercentLayoutParams)layoutParams).getPercentLayoutInfo();
                if (Log.isLoggable("PercentLayout", 3)) {
                    Objects.toString(info);
                }
                if (info == null) {
                    continue;
                }
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
                    // fillLayoutParams gets the parent width and height; the margin work below is
                    // done here after it.
                    info.fillLayoutParams(marginLayoutParams, size, size2);
                    final ViewGroup.MarginLayoutParams preserved = info.preservedParams;
                    // The current margins are copied into preservedParams before the percent
                    // values overwrite them. If the order were reversed, restoreOriginalParams
                    // would restore the percent-based margins instead of the originals.
                    preserved.leftMargin = marginLayoutParams.leftMargin;
                    preserved.topMargin = marginLayoutParams.topMargin;
                    preserved.rightMargin = marginLayoutParams.rightMargin;
                    preserved.bottomMargin = marginLayoutParams.bottomMargin;
                    MarginLayoutParamsCompat.setMarginStart(preserved, MarginLayoutParamsCompat.getMarginStart(marginLayoutParams));
                    MarginLayoutParamsCompat.setMarginEnd(preserved, MarginLayoutParamsCompat.getMarginEnd(marginLayoutParams));
                    // Left, right, start and end margins scale with the parent width, while top
                    // and bottom scale with its height. A percent below zero leaves that margin as
                    // it was. The int cast truncates: a width of 333 and a left of 0.1 gives 33.
                    final float left = info.leftMarginPercent;
                    if (left >= 0.0f) {
                        marginLayoutParams.leftMargin = (int)(size * left);
                    }
                    final float top = info.topMarginPercent;
                    if (top >= 0.0f) {
                        marginLayoutParams.topMargin = (int)(size2 * top);
                    }
                    final float right = info.rightMarginPercent;
                    if (right >= 0.0f) {
                        marginLayoutParams.rightMargin = (int)(size * right);
                    }
                    final float bottom = info.bottomMarginPercent;
                    if (bottom >= 0.0f) {
                        marginLayoutParams.bottomMargin = (int)(size2 * bottom);
                    }
                    final float start = info.startMarginPercent;
                    if (start >= 0.0f) {
                        MarginLayoutParamsCompat.setMarginStart(marginLayoutParams, (int)(size * start));
                    }
                    final float end = info.endMarginPercent;
                    if (end >= 0.0f) {
                        MarginLayoutParamsCompat.setMarginEnd(marginLayoutParams, (int)(size * end));
                    }
                }
                else {
                    // Params without margins get only the size handling from fillLayoutParams.
                    info.fillLayoutParams(layoutParams, size, size2);
                }
            }
        }
    }

    @Override
    public String mimeType() {
        final MediaType contentType = ((ResponseBody)this.target).contentType();
        String string;
        if (contentType == null) {
            string = null;
        }
        else {
            string = contentType.toString();
        }
        return string;
    }

    /**
     * Builds a Glide RecyclableBufferedInputStream over the stream with the given pool, then marks
     * its start. A later rewindAndGet can reset to the start as long as no more than 5242880 bytes
     * have been read past the mark.
     */
    public WrapperAdapterLib(InputStream stream, ByteArrayPool pool) {
        this.kind = 8;
        this.target = new com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream(stream, pool);
        ((com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream) this.target).mark(5242880);
    }

    /**
     * The builder's entries are copied into a new HashMap before being wrapped, so later changes
     * to the builder do not show in this unmodifiable map.
     */
    public WrapperAdapterLib(MapBuilder builder) {
        this.kind = 5;
        this.target = Collections.unmodifiableMap(new HashMap<>(builder.entries));
    }

    /**
     * Kind 16 holds a new ThrottleTimer built with 500L.
     */
    public WrapperAdapterLib() {
        this.kind = 16;
        this.target = new ThrottleTimer(500L);
    }

    /**
     * Only the adapter is kept, and the kind 6 branch of convert reads with it; the engine
     * argument is not stored.
     */
    public WrapperAdapterLib(JsonEngine engine, JsonTypeAdapter adapter) {
        this.kind = 6;
        this.target = adapter;
    }

    public WrapperAdapterLib(Options options) {
        this.kind = 26;
        DefaultStrategy strategy = DefaultStrategy.INSTANCE;
        DefaultPolicy policy = DefaultPolicy.INSTANCE;
        this.target = null;
    }
}
