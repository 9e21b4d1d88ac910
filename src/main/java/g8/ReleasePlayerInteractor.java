/*
 * Returns the player provider's releasePlayer Observable unchanged; the Boolean it emits reaches
 * the subscriber as the provider produced it, and the Void input is unused.
 */
package g8;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.interactor.ObservableInteractor;

/**
 * Stops and releases the player and forgets the current book.
 */
public class ReleasePlayerInteractor extends ObservableInteractor<Boolean, Void> {

    private final PlayerProvider playerProvider;

    public ReleasePlayerInteractor(Scheduler subscribeOn, Scheduler observeOn, PlayerProvider playerProvider) {
        super(subscribeOn, observeOn);
        this.playerProvider = playerProvider;
    }

    @Override
    protected Observable<Boolean> build(Void unused) {
        return playerProvider.releasePlayer();
    }
}
