/*
 * Static registration hook for a track-selector invalidation listener and a renderer; calling it
 * leaves both the listener and the renderer untouched.
 */
package unnamed;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

public abstract class TrackSelectorHelper {

    public static void registerInternalRendererListener(
            TrackSelector.InvalidationListener listener, Renderer renderer) {
        // Intentionally does nothing.
    }
}
