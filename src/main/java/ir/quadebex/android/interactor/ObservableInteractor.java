/*
 * Subclasses supply build, and execute subscribes the observer through the shared schedulers, so
 * every value and the completion arrive on observeOn.
 */
package ir.quadebex.android.interactor;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.observers.DisposableObserver;

/**
 * An interactor that may answer several times before it completes.
 */
public abstract class ObservableInteractor<T, P> extends BaseInteractor {

    protected ObservableInteractor(Scheduler subscribeOn, Scheduler observeOn) {
        super(subscribeOn, observeOn);
    }

    protected abstract Observable<T> build(P param);

    public void execute(P param, DisposableObserver<T> observer) {
        // subscribeWith hands back the observer, which keep stores so that dispose can stop later
        // emissions.
        keep(build(param).subscribeOn(subscribeOn).observeOn(observeOn).subscribeWith(observer));
    }
}
