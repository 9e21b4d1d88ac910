/*
 * Chains the remote purchased-books request with a local merge: the server's FullListAudioBooks
 * page goes to getCachedLibraryBooksWithFullList, and the merged value that method emits is the
 * result.
 */
package f8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.alllist.FullListAudioBooks;
import ir.quadebex.android.model.request.LibraryRequsestWrap;

/**
 * Fetches a page of the purchased books of a genre and merges it with the cached books.
 */
public class GetAllPurchasedBooksInteractor extends SingleInteractor<FullListAudioBooks, LibraryRequsestWrap> {

    private final LibraryProvider mLibraryProvider;
    private final LibraryCacheProvider mLibraryCacheProvider;

    public GetAllPurchasedBooksInteractor(Scheduler subscribeOn, Scheduler observeOn, LibraryProvider libraryProvider, LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        mLibraryProvider = libraryProvider;
        mLibraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<FullListAudioBooks> build(LibraryRequsestWrap libraryRequsestWrap) {
        // Same two-step shape as GetAllWishListInteractor; only the remote call differs. The merge
        // runs only when the server call succeeds, so a network error reaches the caller with no
        // cached fallback.
        return mLibraryProvider.getAllPurchasedBooks(libraryRequsestWrap)
                .flatMap(mLibraryCacheProvider::getCachedLibraryBooksWithFullList);
    }
}
