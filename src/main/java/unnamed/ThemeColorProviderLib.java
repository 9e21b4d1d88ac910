// Library half of the R8-merged ThemeColorProvider: Glide request-manager factory and application lifecycle, OkHttp
// cipher-suite cache and TLS key hooks, GMS task, clearcut and ads-id callbacks, crash handler, insets padding and
// small library helpers. Left out of the build; the real libraries do this work.
package unnamed;

import android.content.Context;
import android.view.View;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads_identifier.zzh;
import com.google.android.gms.internal.clearcut.zzan;
import com.google.android.gms.internal.clearcut.zzco;
import com.google.android.gms.internal.clearcut.zzgw;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * Bundles small callbacks behind one class, with a mode field chosen at construction. Most methods
 * ignore mode and do fixed work: checking an hour, adding system insets to padding, building a
 * two-sided color scheme, creating a request manager factory, passing TLS key bytes through, or
 * installing a crash handler. getCipherSuite and newCipherSuite share the static
 * CipherSuite.cache. Only then() reads mode, where 14 picks its branch.
 */
public final class ThemeColorProviderLib
        implements ThemeProvider,
        StatusBarColorProvider,
        zzan,
        ConnectivityMonitorFactory,
        ToolbarColorProvider,
        LifecycleListener,
        TextColorProvider,
        RequestManagerFactoryCreator,
        SelectionColorProvider,
        HighlightColorProvider,
        DividerColorProvider,
        Continuation,
        zzh {

    /**
     * None of these shared instances uses mode 14, so their then() always takes the default
     * branch.
     */
    public static final ThemeColorProviderLib MODE_1 = new ThemeColorProviderLib(1);
    public static final ThemeColorProviderLib MODE_2 = new ThemeColorProviderLib(2);
    public static final ThemeColorProviderLib MODE_3 = new ThemeColorProviderLib(3);
    public static final ThemeColorProviderLib MODE_15 = new ThemeColorProviderLib(15);

    public final int mode;

    public ThemeColorProviderLib(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isValidHourOfDay(int hour) {
        // Valid hours run from 0 to 23, so 24 and negative values are rejected.
        return 0 <= hour && hour < 24;
    }

    @Override
    public WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets, PaddingValues padding) {
        // The insets are added to the padding object itself, so each call grows it further.
        padding.top += windowInsets.getSystemWindowInsetTop();
        padding.bottom += windowInsets.getSystemWindowInsetBottom();
        boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
        int systemWindowInsetLeft = windowInsets.getSystemWindowInsetLeft();
        int systemWindowInsetRight = windowInsets.getSystemWindowInsetRight();
        // Layout direction 1 is right-to-left, where the start side is the right edge. Otherwise
        // start is the left edge, and the end padding gets no inset either way.
        if (isRtl) {
            padding.start += systemWindowInsetRight;
        } else {
            padding.start += systemWindowInsetLeft;
        }
        ViewCompat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return windowInsets;
    }

    @Override
    public ColorScheme createColorScheme(float power, float begin, float end) {
        // The two values move in opposite directions, one from 255 toward 0 and the other from 0
        // toward 255, over the same range and power.
        return new ColorScheme(
                ColorUtils.interpolate(255, begin, end, 0, power),
                ColorUtils.interpolate(0, begin, end, 255, power),
                false);
    }

    @Override
    public RequestManagerFactory createRequestManagerFactory(com.bumptech.glide.a glide, ConnectivityMonitorFactory connectivityMonitorFactory, LifecycleListener lifecycleLifecycle, Context context) {
        return new GlideRequestManagerFactory(glide, connectivityMonitorFactory, lifecycleLifecycle, context);
    }

    @Override
    public String getNoneLabel() {
        return "None";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int[] getColorPalette() {
        return ColorPalette.colors;
    }

    @Override
    public void attachStartListener(StartListener startListener) {
        // The listener is started as soon as it attaches, and detaching does nothing.
        startListener.onStart();
    }

    public synchronized CipherSuite getCipherSuite(String javaName) {
        Intrinsics.checkNotNullParameter(javaName, "javaName");
        LinkedHashMap cache = CipherSuite.cache;
        CipherSuite cipherSuite = (CipherSuite) cache.get(javaName);
        // On a miss, the name with its TLS_ or SSL_ prefix swapped is tried, so both spellings can
        // share one suite object. A name with neither prefix is simply looked up again.
        if (cipherSuite == null) {
            String alternateName;
            // Look the suite up under the other protocol prefix as well
            if (StringExtensions.startsWith(javaName, "TLS_", false)) {
                String suffix = javaName.substring(4);
                Intrinsics.checkNotNullExpressionValue(suffix, "this as java.lang.String).substring(startIndex)");
                alternateName = Intrinsics.combine(suffix, "SSL_");
            } else if (StringExtensions.startsWith(javaName, "SSL_", false)) {
                String suffix = javaName.substring(4);
                Intrinsics.checkNotNullExpressionValue(suffix, "this as java.lang.String).substring(startIndex)");
                alternateName = Intrinsics.combine(suffix, "TLS_");
            } else {
                alternateName = javaName;
            }
            cipherSuite = (CipherSuite) cache.get(alternateName);
            if (cipherSuite == null) {
                cipherSuite = new CipherSuite(javaName);
            }
            // Only the requested name is stored, so the next lookup under it hits directly.
            cache.put(javaName, cipherSuite);
        }
        return cipherSuite;
    }

    @Override
    public byte[] unwrapKey(TlsSession session, int wrappedKeyType, KeyStore.Entry entry, byte[] wrappedKeyBytes) {
        // Both key hooks return the given bytes unchanged.
        return wrappedKeyBytes;
    }

    @Override
    public byte[] wrapKey(TlsSession session, int wrapMode, KeyStore.Entry entry, byte[] encodedKey) {
        return encodedKey;
    }

    @Override
    public void detachStartListener(StartListener startListener) {
    }

    @Override
    public Object then(Task task) throws ApiException {
        switch (mode) {
            case 14:
                // Mode 14 passes when the task's Boolean result is true, and a false result raises
                // ApiException with the "listener already unregistered" status.
                if (((Boolean) task.getResult()).booleanValue()) {
                    return null;
                }
                throw new ApiException(new Status(13, "listener already unregistered"));
            default:
                Api.ClientKey clientKey = zzbi.k;
                return null;
        }
    }

    @Override
    public Object zzb(byte[] bytes) throws zzco {
        return zzgw.zza.zzi(bytes);
    }

    @Override
    public void onHandshakeEvent(TlsSession session, String message, Context context) {
    }

    @Override
    public void setCrashReportingEnabled(boolean crashReportingEnabled) {
        // Passing false does nothing, so this can install the handler but never remove it.
        if (crashReportingEnabled) {
            synchronized (CrashHandler.class) {
                HashSet hashSet = CrashState.reportedKeys;
                if (BuildFlags.isDebug()) {
                    CrashHandler.initialize();
                }
                // The class lock and null check create the handler only once, wrapping whatever
                // default handler was in place before.
                if (CrashHandler.instance == null) {
                    Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                    CrashHandler.instance = new CrashHandler(defaultHandler);
                    Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance);
                }
            }
        }
    }

    public static final CipherSuite newCipherSuite(ThemeColorProviderLib provider, String javaName) {
        // The cache is not consulted here, so any suite already stored under this name is
        // replaced.
        CipherSuite cipherSuite = new CipherSuite(javaName);
        CipherSuite.cache.put(javaName, cipherSuite);
        return cipherSuite;
    }
}
