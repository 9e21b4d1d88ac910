/*
 * Orientation sensor listener that switches the host activity between sensor landscape and sensor
 * portrait by the device angle, while the video fragment stays attached.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import androidx.fragment.app.FragmentActivity;

import ir.zennetro.mybook.fragments.VideoViewFragment;

/**
 * While the video page is shown, the screen turns with the device: held sideways it shows the
 * video in landscape, upright in portrait (VideoViewFragment gives the orientation back to the user
 * when it stops).
 */
public final class VideoOrientationListener extends ScreenOrientationListener {
    public final VideoViewFragment fragment;
    public final FragmentActivity activity;

    public VideoOrientationListener(VideoViewFragment fragment, FragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // An unknown angle, as reported when the device lies flat, or a callback after the
        // fragment detached leaves the requested orientation as it is.
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN || !fragment.isAdded()) {
            return;
        }
        // Landscape covers 46 to 134 and 226 to 314 degrees; everything else, including exactly
        // 45, 135, 225 and 315, is portrait, e.g. 90 gives landscape and 180 portrait.
        boolean sideways = (degrees > 45 && degrees < 135) || (degrees > 225 && degrees < 315);
        activity.setRequestedOrientation(sideways ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
}
