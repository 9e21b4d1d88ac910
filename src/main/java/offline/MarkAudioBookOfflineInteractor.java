/*
 * An interactor that sends an AudioBookIsOfflineRequstWrap to LibraryProvider.audioBookMarkOffline
 * and returns that Completable unchanged; the two schedulers go to CompletableInteractor.
 */
package offline;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.interactor.CompletableInteractor;
import ir.quadebex.android.model.request.AudioBookIsOfflineRequstWrap;

/**
 * Tells the server that the listed books are now kept offline on this device.
 */
public class MarkAudioBookOfflineInteractor extends CompletableInteractor<AudioBookIsOfflineRequstWrap> {

    private final LibraryProvider mLibraryProvider;
    private final LibraryCacheProvider mLibraryCacheProvider;

    public MarkAudioBookOfflineInteractor(Scheduler subscribeOn, Scheduler observeOn, LibraryProvider libraryProvider, LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        mLibraryProvider = libraryProvider;
        mLibraryCacheProvider = libraryCacheProvider;
    }

    /**
     * The request object is passed to the provider as it is, with no copy, check or null guard
     * here, so its content alone decides what is sent.
     */
    @Override
    protected Completable build(AudioBookIsOfflineRequstWrap audioBookIsOfflineRequstWrap) {
        // Callers record the mark in the database themselves (DownloaderFileProvider on completion,
        // AudioBookMarkOfflineInDBInteractor in the offline list).
        return mLibraryProvider.audioBookMarkOffline(audioBookIsOfflineRequstWrap);
    }
}
