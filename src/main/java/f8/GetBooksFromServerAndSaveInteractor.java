/*
 * Two-step sync with no input: getLibraryBooks fetches the library list, then
 * saveCachedLibraryBooks receives it, and its emitted list becomes the result. Callers get the
 * list as the cache provider returns it after saving.
 */
package f8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

import java.util.List;

/**
 * Fetches all books of the user's library from the server and saves them in the local database.
 */
public class GetBooksFromServerAndSaveInteractor extends SingleInteractor<List<AudioBook>, Void> {

    private final LibraryProvider mLibraryProvider;
    private final LibraryCacheProvider mLibraryCacheProvider;

    public GetBooksFromServerAndSaveInteractor(Scheduler subscribeOn, Scheduler observeOn, LibraryProvider libraryProvider, LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        mLibraryProvider = libraryProvider;
        mLibraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<List<AudioBook>> build(Void param) {
        // The save waits on the fetch, so a network failure means this chain writes nothing to the
        // local database.
        return mLibraryProvider.getLibraryBooks()
                .flatMap(mLibraryCacheProvider::saveCachedLibraryBooks);
    }
}
