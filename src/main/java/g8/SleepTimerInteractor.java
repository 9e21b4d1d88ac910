/*
 * Forwards the minute count to the player provider's sleepTimer and returns the Boolean Observable
 * it gives; the seconds left are read separately through CountdownInteractor.
 */
package g8;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.interactor.ObservableInteractor;

/**
 * Starts (or resets) the sleep timer that pauses playback after the given minutes.
 */
public class SleepTimerInteractor extends ObservableInteractor<Boolean, Integer> {

    private final PlayerProvider playerProvider;

    public SleepTimerInteractor(Scheduler subscribeOn, Scheduler observeOn, PlayerProvider playerProvider) {
        super(subscribeOn, observeOn);
        this.playerProvider = playerProvider;
    }

    @Override
    protected Observable<Boolean> build(Integer minutes) {
        // Minutes are passed as given; no range check for zero or negative values happens here.
        return playerProvider.sleepTimer(minutes);
    }
}
