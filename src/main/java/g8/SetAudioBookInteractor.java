/*
 * Hands the given AudioBook to the player provider's setAudioBook and returns its Observable as
 * is; the interactor adds no check, mapping or state.
 */
package g8;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.interactor.ObservableInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Loads the book into the player, paused at its saved position, unless it is loaded already.
 */
public class SetAudioBookInteractor extends ObservableInteractor<AudioBook, AudioBook> {

    private final PlayerProvider playerProvider;

    public SetAudioBookInteractor(Scheduler subscribeOn, Scheduler observeOn, PlayerProvider playerProvider) {
        super(subscribeOn, observeOn);
        this.playerProvider = playerProvider;
    }

    @Override
    protected Observable<AudioBook> build(AudioBook audioBook) {
        // Every call is forwarded; any test for a book already loaded happens in the provider.
        return playerProvider.setAudioBook(audioBook);
    }
}
