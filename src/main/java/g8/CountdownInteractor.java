/*
 * Returns the player provider's countdown Observable unchanged; each Long it emits reaches the
 * subscriber as is, and the Void input is ignored.
 */
package g8;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.interactor.ObservableInteractor;

/**
 * Streams the seconds left on the sleep timer as they are counted down.
 */
public class CountdownInteractor extends ObservableInteractor<Long, Void> {

    /**
     * The countdown comes from this provider; the interactor holds no timer of its own.
     */
    private final PlayerProvider playerProvider;

    public CountdownInteractor(Scheduler subscribeOn, Scheduler observeOn, PlayerProvider playerProvider) {
        super(subscribeOn, observeOn);
        this.playerProvider = playerProvider;
    }

    @Override
    protected Observable<Long> build(Void unused) {
        return playerProvider.getCountdown();
    }
}
