/*
 * Forwards the AudioBook to the player provider's pausePlayer and returns its Observable as is, so
 * the emitted AudioBook is whatever the provider produces.
 */
package g8;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.interactor.ObservableInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Loads the book's current chapter at its saved position and leaves it paused.
 */
public class PauseAudioBookInteractor extends ObservableInteractor<AudioBook, AudioBook> {

    private final PlayerProvider playerProvider;

    public PauseAudioBookInteractor(Scheduler subscribeOn, Scheduler observeOn, PlayerProvider playerProvider) {
        super(subscribeOn, observeOn);
        this.playerProvider = playerProvider;
    }

    @Override
    protected Observable<AudioBook> build(AudioBook audioBook) {
        // No check is made here on the book or its chapters; a null or chapterless book reaches
        // the provider unchanged.
        return playerProvider.pausePlayer(audioBook);
    }
}
