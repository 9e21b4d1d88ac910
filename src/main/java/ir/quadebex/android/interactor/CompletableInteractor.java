/*
 * Subclasses supply build, and execute runs its Completable through the shared schedulers, keeping
 * the subscription so that dispose can cancel it.
 */
package ir.quadebex.android.interactor;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.observers.DisposableCompletableObserver;

/**
 * An interactor that only reports success or failure.
 */
public abstract class CompletableInteractor<P> extends BaseInteractor {

    protected CompletableInteractor(Scheduler subscribeOn, Scheduler observeOn) {
        super(subscribeOn, observeOn);
    }

    protected abstract Completable build(P param);

    public void execute(P param, DisposableCompletableObserver observer) {
        // subscribeWith returns the observer it was given, which is also the Disposable that keep
        // stores.
        keep(build(param).subscribeOn(subscribeOn).observeOn(observeOn).subscribeWith(observer));
    }
}
