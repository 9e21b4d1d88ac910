// Library half of the R8-merged MultiDispatchRunnable: the kinds that run library internals (Media3, Room, Window,
// Work, ProfileInstaller, AppMetrica, core). Left out of the build; the real libraries do this work.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.view.Surface;
import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.background.greedy.TimeLimiter;
import io.appmetrica.analytics.impl.Dg;
import io.appmetrica.analytics.impl.Lg;
import io.appmetrica.analytics.impl.N0;
import io.appmetrica.analytics.impl.T9;
import io.appmetrica.analytics.plugins.PluginErrorDetails;
import java.util.Iterator;

// Runs one of several deferred actions, chosen by kind, on target and argument.
public final class MultiDispatchRunnableLib implements Runnable {

    /**
     * The kind numbers are not shared with DispatchingRunnableLib. For example, the PlayerView
     * bitmap call is kind 10 here and case 17 there, and the Room string-array call is 2 here and
     * 8 there.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiDispatchRunnableLib(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // Cases are listed from high to low kind. Each case returns at once, so the order of the
        // cases has no effect.
        switch (kind) {
            case 28: {
                TimeLimiter.a((TimeLimiter) target, (StartStopToken) argument);
                return;
            }
            case 27: {
                // Cases 27 and 26 both call T9.a, but with different casts. The static types of
                // the two arguments (Dg and Lg, or T9 and Dg) pick which overload runs.
                T9.a((Dg) target, (Lg) argument);
                return;
            }
            case 26: {
                T9.a((T9) target, (Dg) argument);
                return;
            }
            case 25: {
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) target, (SurfaceTexture) argument);
                return;
            }
            case 24: {
                // Case 24 swaps a new texture into the wrapper. Example: with the wrapper holding
                // T1 and S1 and the argument T2, the wrapper ends up with T2 and a new Surface of
                // T2, and only then are T1 and S1 released.
                SurfaceHolderWrapper surfaceHolderWrapper = (SurfaceHolderWrapper) target;
                SurfaceTexture surfaceTexture = surfaceHolderWrapper.surfaceTexture;
                Surface surface = surfaceHolderWrapper.surface;
                SurfaceTexture surfaceTexture2 = (SurfaceTexture) argument;
                // The new Surface is built from the incoming texture before either field is
                // written, so both fields are set together.
                Surface surface2 = new Surface(surfaceTexture2);
                // The new texture and surface are stored before the old ones are released, so the
                // wrapper never holds a released object.
                surfaceHolderWrapper.surfaceTexture = surfaceTexture2;
                surfaceHolderWrapper.surface = surface2;
                Iterator it = surfaceHolderWrapper.listeners.iterator();
                if (it.hasNext()) {
                    throw PrefsHelper.unexpectedElement(it);
                }
                // On the first swap the wrapper may hold no texture or surface yet. The null
                // checks let that case skip the release.
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                return;
            }
            case 23: {
                SimpleBasePlayer.p((SimpleBasePlayer) target, (FutureSource) argument);
                return;
            }
            case 22: {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target,
                        (WindowLayoutInfo) argument);
                return;
            }
            // Case 18 resumes the call, passing the argument as its result value.
            case 18: {
                ((CancellableCall) target).resume((ResultValue) argument);
                return;
            }
            case 17: {
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) target, (Typeface) argument);
                return;
            }
            case 12: {
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) target, (Context) argument);
                return;
            }
            case 11: {
                PreloadMediaSource.e((PreloadMediaSource) target, (Timeline) argument);
                return;
            }
            case 10: {
                PlayerView.a((PlayerView) target, (Bitmap) argument);
                return;
            }
            case 8: {
                // Here OfflineLicenseHelper.b gets a ResultFuture, while DispatchingRunnableLib's
                // case 15 passes a PendingLicenseResult to a method of the same name.
                OfflineLicenseHelper.b((OfflineLicenseHelper) target, (ResultFuture) argument);
                return;
            }
            case 6: {
                NetworkTypeObserver.a((NetworkTypeObserver) target, (NetworkTypeObserver.Listener) argument);
                return;
            }
            case 5: {
                N0.a((N0) target, (PluginErrorDetails) argument);
                return;
            }
            case 2: {
                MultiInstanceInvalidationClient$callback$1.l0((MultiInstanceInvalidationClient) target, (String[]) argument);
                return;
            }
            // The default branch swaps the roles of the two objects: target is cast to the
            // Runnable and argument to the TransactionExecutor. Any kind not listed, such as 0,
            // must supply them that way round.
            default: {
                TransactionExecutor.a((Runnable) target, (TransactionExecutor) argument);
                return;
            }
        }
    }
}
