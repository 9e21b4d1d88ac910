/*
 * Returns the player provider's current sleep mode Observable with no change; the Void input is
 * ignored, and any emission or error comes from the provider.
 */
package g8;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.interactor.ObservableInteractor;
import ir.quadebex.android.model.enumeration.SleepMode;

/**
 * Answers the sleep mode that is set now.
 */
public class GetCurrentSleepModeInteractor extends ObservableInteractor<SleepMode, Void> {

    private final PlayerProvider playerProvider;

    public GetCurrentSleepModeInteractor(Scheduler subscribeOn, Scheduler observeOn, PlayerProvider playerProvider) {
        super(subscribeOn, observeOn);
        this.playerProvider = playerProvider;
    }

    @Override
    protected Observable<SleepMode> build(Void unused) {
        // Whether this emits once or again on later changes is up to the provider, not this line.
        return playerProvider.getCurrentSleepMode();
    }
}
