/*
 * Wraps ReactiveNetwork's connectivity stream for the application context as an interactor that
 * takes no parameter; the two schedulers given to the constructor go straight to
 * FlowableInteractor.
 */
package a8;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;

import ir.quadebex.android.App;
import ir.quadebex.android.interactor.FlowableInteractor;

/**
 * Streams the network connectivity of the device, the current state first and then every change.
 */
public class ControlStateInternetConnectionInteractor extends FlowableInteractor<Connectivity, Void> {

    public ControlStateInternetConnectionInteractor(Scheduler subscribeOn, Scheduler observeOn) {
        super(subscribeOn, observeOn);
    }

    @Override
    protected Flowable<Connectivity> build(Void param) {
        // LATEST keeps only the newest unread connectivity when the subscriber falls behind, so a
        // slow subscriber skips older states instead of buffering them.
        return ReactiveNetwork.observeNetworkConnectivity(App.getContext())
                .toFlowable(BackpressureStrategy.LATEST);
    }
}
