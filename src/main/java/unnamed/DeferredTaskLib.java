// Library half of the R8-merged DeferredTask: Media3 (spherical surface, a surface owner's release, the time bar),
// Compose text input, AppMetrica and datatransport internals, WebEngage's lifecycle callbacks. Left out of the build;
// the real libraries do this work.
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.widget.TextView;

import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.webengage.sdk.android.callbacks.LifeCycleCallbacks;

import io.appmetrica.analytics.impl.Ub;

import java.util.Iterator;

/**
 * Runs one deferred action on obj, chosen in run by kind; obj must have the type that case casts
 * it to, or run throws ClassCastException.
 */
public final class DeferredTaskLib implements Runnable {
    public final int kind;
    public final Object obj;

    /**
     * Takes the target first and the case number second, the reverse of the field order.
     */
    public DeferredTaskLib(Object obj, int i) {
        this.kind = i;
        this.obj = obj;
    }

    @Override
    public final void run() {
        Object obj3 = this.obj;
        // Kinds without a case of their own, such as 0, 1 or 15, go to the default branch.
        switch (this.kind) {
            case 2:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) obj3);
                return;
            // Releases the owner's texture and surface; if a surface exists and pendingFrames
            // still holds an entry, the error built by StringUtils.iteratorError is thrown before
            // anything is released.
            case 3: {
                SurfaceOwner owner = (SurfaceOwner) obj3;
                Surface surface = owner.surface;
                if (surface != null) {
                    final Iterator iterator = owner.pendingFrames.iterator();
                    if (iterator.hasNext()) {
                        throw StringUtils.iteratorError(iterator);
                    }
                }
                SurfaceTexture surfaceTexture = owner.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Both fields are cleared after release, so running this case again finds nulls
                // and releases nothing a second time.
                owner.surfaceTexture = null;
                owner.surface = null;
                return;
            }
            case 4: {
                TimelineView timelineView = (TimelineView) obj3;
                // Does nothing unless playback is ready and the view is active; the label is left
                // alone while dragging is set.
                if (timelineView.isPlaybackReady() && timelineView.active) {
                    TextView timeLabel = timelineView.timeLabel;
                    if (timeLabel != null && !timelineView.dragging) {
                        timeLabel.setText(TimeFormatter.format(timelineView.durationMs, timelineView.positionMs, 0L));
                    }
                    SeekBarView seekBar = timelineView.seekBar;
                    if (seekBar != null) {
                        // The seek bar is set back to 0 for both position and buffered position,
                        // and pending posts of updateRunnable are removed so no queued update runs
                        // after this.
                        seekBar.setPosition(0L);
                        seekBar.setBufferedPosition(0L);
                    }
                    timelineView.removeCallbacks(timelineView.updateRunnable);
                }
                return;
            }
            case 12:
                TextInputServiceAndroid.a((TextInputServiceAndroid) obj3);
                return;
            case 13:
                ((ToggleController) obj3).setActive(false);
                return;
            case 14:
                Ub.a((Ub) obj3);
                return;
            case 16: {
                WorkInitializer initializer = (WorkInitializer) obj3;
                // Wraps the initializer in a CriticalSectionAction of kind 9 and passes it to H of
                // initializer.d, which must be a SQLiteEventStore.
                CriticalSectionAction action = new CriticalSectionAction(initializer, 9);
                ((SQLiteEventStore) initializer.d).H(action);
                return;
            }
            case 17:
                ((io.appmetrica.analytics.impl.e) obj3).a();
                return;
            case 18:
                io.appmetrica.analytics.impl.q2.a((io.appmetrica.analytics.impl.q2) obj3);
                return;
            case 19:
                ((io.appmetrica.analytics.impl.v1) obj3).d();
                return;
            case 20:
                io.appmetrica.analytics.impl.v1.a((Object[]) obj3);
                return;
            // Casts obj to LifeCycleCallbacks for any kind not matched above.
            default:
                com.webengage.sdk.android.x.d((LifeCycleCallbacks) obj3);
                return;
        }
    }
}
