/*
 * Handler on a given looper whose behavior is fixed by the mode chosen at construction; each mode
 * casts the stored target to a different class. Mode 0 answers message 1 by calling e on the
 * target when c returns true, under the target's lock, and answers message 2 by calling the static
 * b. Mode 1 runs the StateTask in message 1 only if the target's r field still equals the task's
 * expected state, and rethrows the RuntimeException carried by message 2. Any other mode forwards
 * the PendingResult in message 0 to the target's next transform and rethrows message 1's
 * exception.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.api.internal.zabi;
import com.google.android.gms.common.api.internal.zacp;
import com.google.android.gms.common.api.internal.zada;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.base.zau;

import java.util.concurrent.locks.Lock;

public final class TransformHandler extends zau {
    public final int mode;
    public final Object target;

    public TransformHandler(Object object, Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        this.target = object;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0: {
                int what = message.what;
                zabe apiClient = (zabe) this.target;
                // Message codes other than 1 and 2 are ignored.
                if (what != 1) {
                    if (what == 2) {
                        zabe.b(apiClient);
                    }
                } else {
                    Lock lock = apiClient.b;
                    // c and e run under a single lock hold, so e runs only if c returned true at
                    // that moment.
                    lock.lock();
                    try {
                        if (apiClient.c()) {
                            apiClient.e();
                        }
                    } finally {
                        lock.unlock();
                    }
                }
                return;
            }
            case 1: {
                int what = message.what;
                if (what != 1) {
                    if (what == 2) {
                        // Throwing here ends message dispatch on the looper thread with the
                        // carried exception.
                        throw (RuntimeException) message.obj;
                    }
                } else {
                    StateTask stateTask = (StateTask) message.obj;
                    zabi client = (zabi) this.target;
                    client.a.lock();
                    try {
                        // Comparing under the client's lock drops a task queued for an earlier
                        // state if the state changed before the message arrived.
                        if (client.r == stateTask.expectedState) {
                            stateTask.run();
                        }
                    } finally {
                        client.a.unlock();
                    }
                }
                return;
            }
            default: {
                int what = message.what;
                // Codes other than 0 and 1 are ignored.
                if (what != 0) {
                    if (what == 1) {
                        RuntimeException exception = (RuntimeException) message.obj;
                        "Runtime exception on the transformation worker thread: "
                                .concat(String.valueOf(exception.getMessage()));
                        throw exception;
                    }
                } else {
                    PendingResult pendingResult = (PendingResult) message.obj;
                    // Everything below runs while holding the target's e monitor.
                    Object lock = ((zada) this.target).e;
                    synchronized (lock) {
                        // Preconditions.checkNotNull throws NullPointerException if b is null.
                        zada nextTransform = Preconditions.checkNotNull(((zada) this.target).b);
                        if (pendingResult == null) {
                            // A null transform result becomes a Status with code 13 and a fixed
                            // message instead of being forwarded.
                            nextTransform.a(new Status(13, "Transform returned null"));
                        } else if (pendingResult instanceof zacp) {
                            // A zacp result passes its a field to a instead of being forwarded as
                            // a pending result.
                            nextTransform.a(((zacp) pendingResult).a);
                        } else {
                            // Any other pending result is handed to zai.
                            nextTransform.zai(pendingResult);
                        }
                    }
                }
                return;
            }
        }
    }
}
