/*
 * Returns the player provider's initializePlayer Observable untouched, so the subscriber receives
 * the SimpleExoPlayer the provider emits; the Void input is unused.
 */
package g8;

import com.google.android.exoplayer2.SimpleExoPlayer;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.interactor.ObservableInteractor;

/**
 * Answers the app's one player, building it on first use.
 */
public class InitializePlayerInteractor extends ObservableInteractor<SimpleExoPlayer, Void> {

    /**
     * The player instance comes from this provider; the interactor keeps no reference to it.
     */
    private final PlayerProvider playerProvider;

    public InitializePlayerInteractor(Scheduler subscribeOn, Scheduler observeOn, PlayerProvider playerProvider) {
        super(subscribeOn, observeOn);
        this.playerProvider = playerProvider;
    }

    @Override
    protected Observable<SimpleExoPlayer> build(Void unused) {
        return playerProvider.initializePlayer();
    }
}
