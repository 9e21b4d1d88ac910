/*
 * Holds the two schedulers and the one CompositeDisposable that every interactor subclass shares.
 * Each subclass's execute hands its subscription to keep, and dispose cancels whatever is still
 * running.
 */
package ir.quadebex.android.interactor;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Common part of the interactors: the work runs on subscribeOn (io or job scheduler), results
 * arrive on observeOn (the main thread), and every running execution is kept so that dispose()
 * ends them all. An interactor can be executed again after dispose().
 */
public abstract class BaseInteractor {

    protected final Scheduler subscribeOn;
    protected final Scheduler observeOn;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected BaseInteractor(Scheduler subscribeOn, Scheduler observeOn) {
        this.subscribeOn = subscribeOn;
        this.observeOn = observeOn;
    }

    protected void keep(Disposable disposable) {
        disposables.add(disposable);
    }

    public void dispose() {
        // clear disposes every kept subscription but leaves the container open;
        // CompositeDisposable.dispose would instead make every later add dispose its argument at
        // once.
        disposables.clear();
    }
}
