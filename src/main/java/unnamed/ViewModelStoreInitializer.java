/*
 * One-shot lifecycle observer: on the first lifecycle event of any kind, it has the activity
 * ensure its ViewModelStore, then unregisters itself, so later events never reach it.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ViewModelStoreInitializer implements LifecycleEventObserver {

    public final ComponentActivity activity;

    public ViewModelStoreInitializer(ComponentActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        ComponentActivity componentActivity = this.activity;
        componentActivity.ensureViewModelStore();
        componentActivity.getLifecycle().removeObserver(this);
    }


}
