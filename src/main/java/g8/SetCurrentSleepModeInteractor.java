/*
 * Passes the chosen SleepMode to the player provider's setCurrentSleepMode and returns its Boolean
 * Observable unchanged; GetCurrentSleepModeInteractor reads the mode back from the same provider.
 */
package g8;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.interactor.ObservableInteractor;
import ir.quadebex.android.model.enumeration.SleepMode;

/**
 * Sets the sleep mode; OFF keeps a running sleep timer from pausing playback.
 */
public class SetCurrentSleepModeInteractor extends ObservableInteractor<Boolean, SleepMode> {

    private final PlayerProvider playerProvider;

    public SetCurrentSleepModeInteractor(Scheduler subscribeOn, Scheduler observeOn, PlayerProvider playerProvider) {
        super(subscribeOn, observeOn);
        this.playerProvider = playerProvider;
    }

    @Override
    protected Observable<Boolean> build(SleepMode sleepMode) {
        // The mode is forwarded even when it equals the current one; any skipping of duplicates
        // belongs to the provider.
        return playerProvider.setCurrentSleepMode(sleepMode);
    }
}
