/*
 * Fetches the book by id through the library provider, then passes the returned AudioBook to
 * saveAudioBookInLocalDB and emits what that save emits, so the caller's value comes from the
 * cache side.
 */
package f8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Fetches a single library book from the server and saves it in the local database.
 */
public class GetBookFromServerInteractor extends SingleInteractor<AudioBook, String> {

    private final LibraryProvider mLibraryProvider;
    private final LibraryCacheProvider mLibraryCacheProvider;

    public GetBookFromServerInteractor(Scheduler subscribeOn, Scheduler observeOn, LibraryProvider libraryProvider, LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        mLibraryProvider = libraryProvider;
        mLibraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<AudioBook> build(String bookId) {
        // Nothing is written locally if the fetch fails, and a save error is reported even when
        // the fetch succeeded.
        return mLibraryProvider.getLibraryBook(bookId)
                .flatMap(mLibraryCacheProvider::saveAudioBookInLocalDB);
    }
}
