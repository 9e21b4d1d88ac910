/*
 * Sends the AudioBook to the player provider's playPauseAudioBook and returns that Observable
 * without mapping, so emissions and errors are the provider's own.
 */
package g8;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.interactor.ObservableInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Plays the book from its saved chapter and position, from the local file or the stream.
 */
public class PlayAudioBookInteractor extends ObservableInteractor<AudioBook, AudioBook> {

    private final PlayerProvider playerProvider;

    public PlayAudioBookInteractor(Scheduler subscribeOn, Scheduler observeOn, PlayerProvider playerProvider) {
        super(subscribeOn, observeOn);
        this.playerProvider = playerProvider;
    }

    @Override
    protected Observable<AudioBook> build(AudioBook audioBook) {
        // The book is passed as is; no null or chapter check happens before the provider sees it.
        return playerProvider.playPauseAudioBook(audioBook);
    }
}
