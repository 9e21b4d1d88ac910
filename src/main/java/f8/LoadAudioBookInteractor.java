/*
 * Passes the given AudioBook to the downloader provider's loadAudioBook and returns that
 * Observable unchanged, so every emission, completion and error comes straight from the provider.
 */
package f8;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.DownloaderProvider;
import ir.quadebex.android.interactor.ObservableInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Toggles a book between not loaded and loading in the local database and emits the updated book.
 */
public class LoadAudioBookInteractor extends ObservableInteractor<AudioBook, AudioBook> {

    /**
     * The only collaborator; the interactor keeps no other state.
     */
    private final DownloaderProvider mDownloaderProvider;

    public LoadAudioBookInteractor(Scheduler subscribeOn, Scheduler observeOn, DownloaderProvider downloaderProvider) {
        super(subscribeOn, observeOn);
        mDownloaderProvider = downloaderProvider;
    }

    @Override
    protected Observable<AudioBook> build(AudioBook audioBook) {
        return mDownloaderProvider.loadAudioBook(audioBook);
    }
}
