/*
 * Subclasses supply build, and execute subscribes the given ResourceSubscriber on the shared
 * schedulers and keeps it so that dispose can cancel the stream.
 */
package ir.quadebex.android.interactor;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.subscribers.ResourceSubscriber;

/**
 * An interactor that streams values with backpressure (connectivity changes, timers).
 */
public abstract class FlowableInteractor<T, P> extends BaseInteractor {

    protected FlowableInteractor(Scheduler subscribeOn, Scheduler observeOn) {
        super(subscribeOn, observeOn);
    }

    protected abstract Flowable<T> build(P param);

    public void execute(P param, ResourceSubscriber<T> subscriber) {
        // The subscriber is itself the Disposable, so disposing it cancels the upstream
        // subscription and stops further values.
        keep(build(param).subscribeOn(subscribeOn).observeOn(observeOn).subscribeWith(subscriber));
    }
}
