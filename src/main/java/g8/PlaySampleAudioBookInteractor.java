/*
 * Forwards the given AudioBook to the player provider's playSampleAudioBook and returns that
 * Observable unchanged, so the caller receives the AudioBook the provider emits rather than the
 * one passed in.
 */
package g8;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.interactor.ObservableInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Answers the one-chapter sample book made from the given book, which plays from the sample stream.
 */
public class PlaySampleAudioBookInteractor extends ObservableInteractor<AudioBook, AudioBook> {

    private final PlayerProvider playerProvider;

    public PlaySampleAudioBookInteractor(Scheduler subscribeOn, Scheduler observeOn, PlayerProvider playerProvider) {
        super(subscribeOn, observeOn);
        this.playerProvider = playerProvider;
    }

    @Override
    protected Observable<AudioBook> build(AudioBook audioBook) {
        // Input and output types match the full play interactor, so the two can be swapped at a
        // call site with no compile error.
        return playerProvider.playSampleAudioBook(audioBook);
    }
}
