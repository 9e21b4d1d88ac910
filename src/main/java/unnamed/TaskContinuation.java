/*
 * Play services Continuation whose kind picks one of three static Crashlytics Utils helpers. Each
 * helper is given the shared TaskCompletionSource and the completed task. Kinds 0 and 1 have their
 * own helpers and every other kind uses the third. The helper's return value becomes the
 * continuation's result.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

public final class TaskContinuation implements Continuation {
    public final int kind;
    public final TaskCompletionSource completionSource;

    public TaskContinuation(int kind, TaskCompletionSource taskCompletionSource) {
        this.kind = kind;
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                return Utils.d(this.completionSource, task);
            case 1:
                return Utils.a(this.completionSource, task);
            default:
                return Utils.c(this.completionSource, task);
        }
    }
}
