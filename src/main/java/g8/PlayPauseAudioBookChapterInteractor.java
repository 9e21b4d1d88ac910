/*
 * Passes the chapter to the player provider's playAudioBookChapter and returns its Observable of
 * chapter pairs unchanged. StopAudioBookIfPlayingInteractor calls the same provider method
 * directly, so a change to it alters both paths.
 */
package g8;

import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.interactor.ObservableInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;

/**
 * Pauses the chapter if it is playing, else plays it; answers the previous and the asked chapter.
 */
public class PlayPauseAudioBookChapterInteractor extends ObservableInteractor<Pair<AudioBookChapter, AudioBookChapter>, AudioBookChapter> {

    private final PlayerProvider playerProvider;

    public PlayPauseAudioBookChapterInteractor(Scheduler subscribeOn, Scheduler observeOn, PlayerProvider playerProvider) {
        super(subscribeOn, observeOn);
        this.playerProvider = playerProvider;
    }

    @Override
    protected Observable<Pair<AudioBookChapter, AudioBookChapter>> build(AudioBookChapter chapter) {
        // The pair type is android.util.Pair, whose first and second fields are public and final.
        return playerProvider.playAudioBookChapter(chapter);
    }
}
