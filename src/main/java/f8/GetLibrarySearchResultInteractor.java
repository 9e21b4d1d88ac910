/*
 * Chains two library calls into one Single: the server search runs first with the request wrapper,
 * and its result goes to the cache provider, whose own Single becomes the answer. The cache step
 * starts only after the search succeeds, so a failed search skips it and its error reaches the
 * subscriber unchanged.
 */
package f8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.alllist.FullListAudioBooks;
import ir.quadebex.android.model.request.SearchLibraryRequsestWrap;

/**
 * Searches the user's library on the server and merges the found page with the cached books.
 */
public class GetLibrarySearchResultInteractor extends SingleInteractor<FullListAudioBooks, SearchLibraryRequsestWrap> {

    private final LibraryProvider mLibraryProvider;
    private final LibraryCacheProvider mLibraryCacheProvider;

    public GetLibrarySearchResultInteractor(Scheduler subscribeOn, Scheduler observeOn, LibraryProvider libraryProvider, LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        mLibraryProvider = libraryProvider;
        mLibraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<FullListAudioBooks> build(SearchLibraryRequsestWrap searchLibraryRequsestWrap) {
        // flatMap passes the found FullListAudioBooks to the cache method, so the caller receives
        // what that method emits, not the raw server page.
        return mLibraryProvider.getSearchLibraryResult(searchLibraryRequsestWrap)
                .flatMap(mLibraryCacheProvider::getCachedLibraryBooksWithFullList);
    }
}
