/*
 * Lifecycle observer that, at ON_CREATE on API 33 or later, gives the activity's
 * OnBackPressedDispatcher a platform back dispatcher built from the lifecycle owner. Other events,
 * and older API levels, are ignored.
 */
package unnamed;

import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class BackDispatcherObserver implements LifecycleEventObserver {
    public final ComponentActivity activity;

    public BackDispatcherObserver(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            if (Build.VERSION.SDK_INT >= 33) {
                ComponentActivity activity = this.activity;
                // The owner is cast to ComponentActivity, so attaching this observer to any other
                // kind of owner throws ClassCastException at ON_CREATE.
                activity.mOnBackPressedDispatcher.setOnBackInvokedDispatcher(BackDispatcherFactory.create((ComponentActivity) owner));
            }
        }
    }
}
