/*
 * Relays the types of finished tasks from markDone to the run's subscribers over one
 * PublishSubject.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * The tasks of one keep-update run report here when they are done; the run watches the reports.
 */
public final class TaskTracker {
    /**
     * Not replayed: a subscriber sees only the markDone calls made after it subscribed, so earlier
     * reports are lost to it.
     */
    private final PublishSubject<SyncType> done = PublishSubject.create();

    public Disposable subscribe(Consumer<SyncType> onDone, Consumer<Throwable> onError) {
        return done.subscribe(onDone, onError);
    }

    public void markDone(SyncType task) {
        done.onNext(task);
    }
}
