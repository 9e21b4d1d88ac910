/*
 * Shared helper implementing many small callback interfaces, most with fixed answers or no work,
 * plus static helpers. getTabBounds and animateIndicator slide a drawable between the bounds of
 * two tab views. getInstance lazily creates the singleton and the static listener list that
 * addListener fills and notifyScroll walks. The listener list stays null until getInstance first
 * runs, so addListener and notifyScroll need that call first. loadDeprecatedEvents parses a remote
 * JSON config into the static collections of DeprecatedEvents.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.compose.foundation.gestures.snapping.SnapPositionInLayout;
import androidx.compose.ui.unit.Density;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.squareup.okhttp.internal.spdy.ErrorCode;
import com.squareup.okhttp.internal.spdy.IncomingStreamHandler;
import com.squareup.okhttp.internal.spdy.SpdyStream;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper implements ColorInterpolator, SnapPositionInLayout, NotificationHandler, SubscriptionInfoListener, CloseableConverter, Logger, ImageLoadListener, Releasable, AnimationSpecProvider, TaskResultHandler, ErrorConsumer, IncomingStreamHandler, Continuation, zze {

    /**
     * Lazily created singleton; stays null until the first getInstance call.
     */
    public static AppHelper instance;

    /**
     * Eagerly created instances, separate from the lazy singleton; the class has no instance
     * fields, so they behave alike.
     */
    public static final AppHelper defaultInstance = new AppHelper();

    /**
     * Raw list of ScrollListener objects, created only in getInstance; addListener keeps it free
     * of duplicates by equals.
     */
    public static ArrayList listeners;

    public static final AppHelper secondaryInstance = new AppHelper();

    public static final AppHelper tertiaryInstance = new AppHelper();


    public static final AppHelper quaternaryInstance = new AppHelper();

    /**
     * Returns an empty RectF for a null view. When view.B is false and the view is a TabItemView,
     * it returns a box centered on the view and at least 24dp wide; otherwise it returns the
     * view's own bounds. For example, left 100 and right 300 give center x 200, and a content
     * width of 40 then gives left 180 and right 220.
     */
    public static final RectF getTabBounds(final TabLayout view, final View view2) {
        if (view2 == null) {
            return new RectF();
        }
        if (!view.B) {
            if (view2 instanceof TabItemView) {
                final TabItemView tabItemView = (TabItemView) view2;
                final int contentWidth = tabItemView.getContentWidth();
                final int contentHeight = tabItemView.getContentHeight();
                // The 24dp minimum is converted to pixels for this view's context, so narrow
                // content still gets a visible width.
                final int minWidth = (int) DisplayUtils.dpToPx(24, tabItemView.getContext());
                int n;
                if (contentWidth < minWidth) {
                    n = minWidth;
                } else {
                    n = contentWidth;
                }
                // Integer division truncates the centers; for example, left 101 and right 300 give
                // 200, not 200.5.
                final int n2 = (tabItemView.getLeft() + tabItemView.getRight()) / 2;
                final int n3 = (tabItemView.getTop() + tabItemView.getBottom()) / 2;
                final int n4 = n / 2;
                final int n5 = contentHeight / 2;
                return new RectF(n2 - n4, n3 - n5, n4 + n2, n2 / 2 + n3);
            }
        }
        // Fallback for non-tab views, or when view.B is true: the full layout bounds of the view.
        return new RectF((float) view2.getLeft(), (float) view2.getTop(), (float) view2.getRight(), (float) view2.getBottom());
    }

    /**
     * The first call creates both the singleton and a fresh listener list; later calls return the
     * same object and leave the list as it is.
     */
    public static AppHelper getInstance() {
        if (AppHelper.instance == null) {
            AppHelper.instance = new AppHelper();
            AppHelper.listeners = new ArrayList();
        }
        return AppHelper.instance;
    }

    /**
     * Calls every registered listener in insertion order, passing the same position to each.
     */
    public static void notifyScroll(final LatLng latLng) {
        for (final ScrollListener scrollListener : (ArrayList<ScrollListener>) AppHelper.listeners) {
            scrollListener.onScroll(latLng);
        }
    }

    /**
     * A listener already in the list by equals is ignored, so a listener is never notified twice.
     */
    public static void addListener(final ScrollListener scrollListener) {
        if (!AppHelper.listeners.contains(scrollListener)) {
            AppHelper.listeners.add(scrollListener);
        }
    }

    /**
     * Passes all three inputs, with the constants 255 and 0, to ColorMath.interpolate, and wraps
     * the result with a fixed 255 and false.
     */
    @Override
    public ColorResult interpolateColor(final float n, final float n2, final float n3) {
        return new ColorResult(ColorMath.interpolate(255, n2, n3, 0, n), 255, false);
    }

    /**
     * Does nothing when b is false. Otherwise it sets the enabled flag and, under the class lock,
     * reads a config keyed by event name. Names marked is_deprecated_event join deprecatedEvents,
     * and every other entry becomes a DeprecatedParam listing its deprecated_param strings. Any
     * exception ends parsing silently and keeps whatever entries were already added.
     */
    @Override
    public void loadDeprecatedEvents(final boolean b) {
        if (b) {
            // The flag is set before parsing, so it stays true even when loading fails.
            DeprecatedEvents.enabled = true;
            // Locking on DeprecatedEvents.class keeps concurrent loads from interleaving updates
            // to the shared collections.
            synchronized (DeprecatedEvents.class) {
                try {
                    final HashSet events = EventConfigHolder.events;
                    CoreUtils.ensureInitialized();
                    final RemoteConfig load = ConfigStore.load(EventConfigHolder.configKey, false);
                    if (load != null) {
                        final String json = load.json;
                        // An empty JSON string leaves both collections as they were.
                        if (!json.isEmpty()) {
                            final JSONObject jsonObject = new JSONObject(json);
                            // Only deprecatedParams is cleared before a parse; deprecatedEvents
                            // keeps names from earlier loads.
                            DeprecatedEvents.deprecatedParams.clear();
                            final Iterator<String> keys = jsonObject.keys();
                            while (keys.hasNext()) {
                                final String s = keys.next();
                                // With org.json, a value that is not an object makes getJSONObject
                                // throw; the outer catch then stops the whole parse.
                                final JSONObject eventObject = jsonObject.getJSONObject(s);
                                if (eventObject == null) {
                                    continue;
                                }
                                // Example:
                                // {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x","y"]}}
                                // adds "a" to deprecatedEvents and adds a DeprecatedParam named
                                // "b" with params [x, y].
                                if (eventObject.optBoolean("is_deprecated_event")) {
                                    DeprecatedEvents.deprecatedEvents.add(s);
                                } else {
                                    final JSONArray optJSONArray = eventObject.optJSONArray("deprecated_param");
                                    final ArrayList list = new ArrayList<Object>();
                                    final DeprecatedParam deprecatedParam = new DeprecatedParam();
                                    deprecatedParam.name = s;
                                    deprecatedParam.params = list;
                                    // When the array is missing, params stays the empty list set
                                    // above.
                                    if (optJSONArray != null) {
                                        ArrayList params;
                                        try {
                                            params = new ArrayList();
                                            for (int i = 0; i < optJSONArray.length(); ++i) {
                                                params.add(optJSONArray.getString(i));
                                            }
                                        } catch (JSONException obj) {
                                            // A failure partway through the array drops the
                                            // partial list and uses an empty one.
                                            params = new ArrayList<Object>();
                                        }
                                        deprecatedParam.params = params;
                                    }
                                    DeprecatedEvents.deprecatedParams.add(deprecatedParam);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * The cast requires a Throwable; it is wrapped in RxJava's OnErrorNotImplementedException and
     * passed to ErrorReporter.onError.
     */
    @Override
    public void accept(final Object o) {
        final Throwable e = (Throwable) o;
        ErrorReporter.onError(new OnErrorNotImplementedException(e));
    }

    /**
     * Closes the resource and returns null as the converted value.
     */
    @Override
    public Object convert(final Object o) {
        ((ClosableResource) o).close();
        return null;
    }

    @Override
    public void onSubscriptionInfo(final SubscriptionInfo subscriptionInfo) {
    }

    @Override
    public void release() {
    }

    /**
     * Only checks that the message is not null; nothing is written.
     */
    @Override
    public void logDebug(final String s) {
        Checks.checkNotNull(s, "msg");
    }

    /**
     * Returns the message unchanged and ignores the context.
     */
    @Override
    public RecyclableMessage transform(final RecyclableMessage recyclableMessage, final MessageContext messageContext) {
        return recyclableMessage;
    }

    @Override
    public void onImageLoaded(final ImageTarget imageTarget, final Bitmap bitmap) {
    }

    @Override
    public void logError(final String s) {
        Checks.checkNotNull(s, "msg");
    }

    /**
     * Interpolates the left and right edges linearly by fraction n from view's bounds to view2's
     * bounds and keeps the drawable's top and bottom. Example: left 100 to 300 at n = 0.25 gives
     * 100 + round(200 × 0.25) = 150; right 180 to 400 gives 180 + 55 = 235.
     */
    public void animateIndicator(final TabLayout tabLayout, final View view, final View view2, final float n, final Drawable drawable) {
        final RectF tabBounds = getTabBounds(tabLayout, view);
        final RectF tabBounds2 = getTabBounds(tabLayout, view2);
        final int left = (int) tabBounds.left;
        final int left2 = (int) tabBounds2.left;
        final LinearInterpolator interpolator = Interpolators.LINEAR;
        final int newLeft = Math.round((left2 - left) * n) + left;
        final int top = drawable.getBounds().top;
        final int right = (int) tabBounds.right;
        drawable.setBounds(newLeft, top, Math.round(n * ((int) tabBounds2.right - right)) + right, drawable.getBounds().bottom);
    }

    /**
     * Returns TimedTransition(0) for n of 3 or 4, the shared INSTANT spec for 5, and
     * TimedTransition(500) for any other n; b is ignored.
     */
    @Override
    public TransitionSpec getAnimationSpec(final int n, final boolean b) {
        final TransitionSpec instant = Animations.INSTANT;
        if (n == 4 || n == 3 || n == 5) {
            return (n != 5) ? new TimedTransition(0) : instant;
        }
        if (n != 5) {
            return new TimedTransition(500);
        }
        return instant;
    }

    /**
     * After the density check, it returns 0 for any sizes.
     */
    @Override
    public int position(final Density density, final int n, final int n2, final int n3) {
        Checks.checkNotNull(density, "$this$SnapPositionInLayout");
        return 0;
    }

    /**
     * Refuses each incoming stream by closing it with REFUSED_STREAM.
     */
    @Override
    public void receive(final SpdyStream spdyStream) {
        spdyStream.close(ErrorCode.REFUSED_STREAM);
    }

    /**
     * Returns null whatever the task's outcome.
     */
    @Override
    public Object then(final Task task) {
        final Api.ClientKey k = zzbi.k;
        return null;
    }
}
