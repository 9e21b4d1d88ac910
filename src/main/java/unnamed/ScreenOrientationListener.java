/*
 * An abstract base that adds nothing to OrientationEventListener; subclasses supply
 * onOrientationChanged.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

/** Hears the device turn while enabled (enable/disable follow the screen that uses it). */
public abstract class ScreenOrientationListener extends OrientationEventListener {
    protected ScreenOrientationListener(Context context) {
        super(context);
    }
}
