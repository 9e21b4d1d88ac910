/*
 * Wraps LibraryProvider.audioBookCanMakeOffline as a CompletableInteractor with no input. A
 * Completable carries no value, so callers learn the outcome only from whether it completes or
 * fails.
 */
package offline;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.interactor.CompletableInteractor;

/**
 * Asks the server whether the user's subscription allows one more book to be kept offline.
 */
public class CanMakeAudioBookOfflineInteractor extends CompletableInteractor<Void> {

    private final LibraryProvider mLibraryProvider;
    private final LibraryCacheProvider mLibraryCacheProvider;

    public CanMakeAudioBookOfflineInteractor(Scheduler subscribeOn, Scheduler observeOn, LibraryProvider libraryProvider, LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        mLibraryProvider = libraryProvider;
        mLibraryCacheProvider = libraryCacheProvider;
    }

    /**
     * The Void parameter is ignored, and each build asks the provider for a new Completable.
     */
    @Override
    protected Completable build(Void param) {
        return mLibraryProvider.audioBookCanMakeOffline();
    }
}
