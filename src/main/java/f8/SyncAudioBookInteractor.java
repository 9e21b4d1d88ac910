/*
 * Takes no input: the library provider's syncAudioBook call builds its own request, and its
 * SyncAudioBook result goes to the cache provider's syncAudioBook, whose emission the caller
 * receives. The server call must succeed before the cache method is called; an error there ends
 * the Single.
 */
package f8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.sync.SyncAudioBook;

/**
 * Fetches the library changes since the stored changeset version and applies them to the cached books.
 */
public class SyncAudioBookInteractor extends SingleInteractor<SyncAudioBook, Void> {

    private final LibraryProvider mLibraryProvider;
    private final LibraryCacheProvider mLibraryCacheProvider;

    public SyncAudioBookInteractor(Scheduler subscribeOn, Scheduler observeOn, LibraryProvider libraryProvider, LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        mLibraryProvider = libraryProvider;
        mLibraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<SyncAudioBook> build(Void param) {
        return mLibraryProvider.syncAudioBook()
                .flatMap(mLibraryCacheProvider::syncAudioBook);
    }
}
