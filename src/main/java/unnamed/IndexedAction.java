/*
 * One Function0 class that stands for two deferred actions, chosen by id when it is invoked: id 1
 * casts target to MainActivity, and any other id casts it to Runnable.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * Deferred main-activity actions: 1 the copyright notice (target the activity), 2 a dismissed
 * subscription change (target the Runnable to run).
 */
public final class IndexedAction implements Function0<Object> {
    public final Object target;
    public final int id;

    public IndexedAction(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public Object invoke() {
        if (id == 1) {
            return MainActivity.onCopyrightToast((MainActivity) target);
        }
        // Every id except 1 lands here, so target must be a Runnable or the cast throws.
        return MainActivity.runChangeSubscription((Runnable) target);
    }
}
