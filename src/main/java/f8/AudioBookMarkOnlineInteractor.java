/*
 * Forwards the request wrapper unchanged to audioBookMarkOnline on the library provider and
 * returns its Completable as is. It shares the wrapper type with the local
 * AudioBookMarkOnlineInDBInteractor but does not update the local database.
 */
package f8;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.interactor.CompletableInteractor;
import ir.quadebex.android.model.request.AudioBookIsOfflineRequstWrap;

/**
 * Tells the server that the listed books are no longer kept offline on this device.
 */
public class AudioBookMarkOnlineInteractor extends CompletableInteractor<AudioBookIsOfflineRequstWrap> {

    private final LibraryProvider mLibraryProvider;

    public AudioBookMarkOnlineInteractor(Scheduler subscribeOn, Scheduler observeOn, LibraryProvider libraryProvider) {
        super(subscribeOn, observeOn);
        mLibraryProvider = libraryProvider;
    }

    @Override
    protected Completable build(AudioBookIsOfflineRequstWrap audioBookIsOfflineRequstWrap) {
        // Completes with no value, so callers learn only success or failure.
        return mLibraryProvider.audioBookMarkOnline(audioBookIsOfflineRequstWrap);
    }
}
