// Library half of the R8-merged DispatchingRunnable: the cases that run library internals (Media3, Room, Window,
// core location, ProfileInstaller, AppMetrica). Left out of the build; the real libraries do this work.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;
import io.appmetrica.analytics.impl.N0;
import io.appmetrica.analytics.plugins.PluginErrorDetails;
import java.util.List;

/**
 * Runs one deferred call on the stored target and argument, with caseId choosing the call. Nothing
 * is cleared after a run, so calling run again repeats the same call with the same objects.
 */
public final class DispatchingRunnableLib
    implements Runnable {

    /**
     * Selects the branch of run. Any id without its own case, 0 among them, goes to the default
     * branch, which casts both objects to the window layout callback types.
     */
    public final int caseId;
    public final Object target;
    public final Object argument;

    /**
     * The constructor does not check that caseId fits the runtime types of target and argument. A
     * mismatch only shows up in run, as a ClassCastException from that case's casts.
     */
    public DispatchingRunnableLib(int caseId, Object target, Object argument) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each case casts target and argument to the types its call expects and returns at once,
        // so no case runs into the next.
        switch(caseId) {
            // Cases 2 and 3 both deliver a location update: case 2 delivers a list of locations
            // and case 3 a single one. Both pass the value to the listener of the transport's
            // current registration.
            case 2:
                LocationTransport listTransport = (LocationTransport)target;
                List list = (List)argument;
                // The registration is read when run executes, not when the runnable is built. An
                // update queued before the registration was removed therefore finds it null.
                LocationRegistration listRegistration = listTransport.registration;
                // When the registration is null the update is dropped without any error, so a late
                // update for a removed registration reaches no listener.
                if(listRegistration != null) {
                    listRegistration.listener.onLocationChanged(list);
                }
                return;
            case 3:
                LocationTransport locationTransport = (LocationTransport)target;
                Location location = (Location)argument;
                LocationRegistration locationRegistration = locationTransport.registration;
                if(locationRegistration != null) {
                    locationRegistration.listener.onLocationChanged(location);
                }
                return;
            case 8:
                // The argument is passed on unchanged as a String array.
                MultiInstanceInvalidationClient$callback$1.l0(((MultiInstanceInvalidationClient)target), ((String[])argument));
                return;
            case 12:
                N0.a(((N0)target), ((PluginErrorDetails)argument));
                return;
            case 13:
                NetworkTypeObserver.a(((NetworkTypeObserver)target), ((NetworkTypeObserver.Listener)argument));
                return;
            case 15:
                OfflineLicenseHelper.b(((OfflineLicenseHelper)target), ((PendingLicenseResult)argument));
                return;
            case 17:
                PlayerView.a(((PlayerView)target), ((Bitmap)argument));
                return;
            case 18:
                PreloadMediaSource.e(((PreloadMediaSource)target), ((Timeline)argument));
                return;
            case 19:
                ProfileInstallerInitializer.a(((ProfileInstallerInitializer)target), ((Context)argument));
                return;
            case 24:
                ResourcesCompat.FontCallback.a(((ResourcesCompat.FontCallback)target), ((Typeface)argument));
                return;
            // Case 25 hands the content state to the controller's render method as it stands.
            case 25:
                ((ContentController)target).render(((ContentState)argument));
                return;
            // Caught for every caseId not listed above.
            default:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper)target), ((WindowLayoutInfo)argument));
                return;
        }
    }
}
