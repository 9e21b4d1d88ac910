/*
 * Compares the given book with the provider's current book by identifier. When they match and the
 * current chapter is in the playing state, that chapter goes through playAudioBookChapter and the
 * result maps to true; any other case answers false at once without touching the player.
 */
package g8;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.interactor.ObservableInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Pauses the given book if it is the one playing now; answers whether it was.
 */
public class StopAudioBookIfPlayingInteractor extends ObservableInteractor<Boolean, AudioBook> {

    private final PlayerProvider playerProvider;

    public StopAudioBookIfPlayingInteractor(Scheduler subscribeOn, Scheduler observeOn, PlayerProvider playerProvider) {
        super(subscribeOn, observeOn);
        this.playerProvider = playerProvider;
    }

    @Override
    protected Observable<Boolean> build(AudioBook audioBook) {
        // Read synchronously when build runs, so the check reflects the player at build time, not
        // at subscription.
        AudioBook current = playerProvider.getCurrentAudiobookNonObservable();
        // The null test keeps a current book with no identifier from matching, and the current
        // played chapter number is used as a list index, e.g. number 2 picks the third chapter.
        if (current.getIdentifier() != null && current.getIdentifier().equals(audioBook.getIdentifier())
                && playerProvider.getCurrentPlayingChapterPlayingState()) {
            // Tapping the playing chapter pauses it, marks it not playing and saves the book.
            return playerProvider.playAudioBookChapter(current.getChapters().get(current.getCurrentPlayedChapterNumber()))
                    .map(chapters -> true);
        }
        // Emits false once and completes.
        return Observable.just(false);
    }
}
