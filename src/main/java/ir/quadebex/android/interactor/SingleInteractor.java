/*
 * Subclasses supply build, and execute subscribes the observer through the shared schedulers and
 * keeps it for dispose.
 */
package ir.quadebex.android.interactor;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * An interactor that answers once.
 */
public abstract class SingleInteractor<T, P> extends BaseInteractor {

    protected SingleInteractor(Scheduler subscribeOn, Scheduler observeOn) {
        super(subscribeOn, observeOn);
    }

    protected abstract Single<T> build(P param);

    public void execute(P param, DisposableSingleObserver<T> observer) {
        // Once the Single has answered, the kept observer stays in the container until dispose
        // clears it.
        keep(build(param).subscribeOn(subscribeOn).observeOn(observeOn).subscribeWith(observer));
    }
}
