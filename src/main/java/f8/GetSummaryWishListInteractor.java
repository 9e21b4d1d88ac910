/*
 * Requests the wishlist summary from the server and feeds it into the cache provider's synchronize
 * step, emitting that step's result. Only the request call differs from the purchased-books
 * interactor; the wrapper type, result type and cache method are the same.
 */
package f8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.summarylist.SummaryApiLibraryModel;
import ir.quadebex.android.model.request.LibraryRequsestWrap;

/**
 * Fetches the summary of the wishlist by genre and synchronizes it with the cached books.
 */
public class GetSummaryWishListInteractor extends SingleInteractor<SummaryApiLibraryModel, LibraryRequsestWrap> {

    private final LibraryProvider mLibraryProvider;
    private final LibraryCacheProvider mLibraryCacheProvider;

    public GetSummaryWishListInteractor(Scheduler subscribeOn, Scheduler observeOn, LibraryProvider libraryProvider, LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        mLibraryProvider = libraryProvider;
        mLibraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<SummaryApiLibraryModel> build(LibraryRequsestWrap libraryRequsestWrap) {
        // A failed wishlist request ends the Single with its error, and the synchronize method is
        // never called for that request.
        return mLibraryProvider.getSummaryWishList(libraryRequsestWrap)
                .flatMap(mLibraryCacheProvider::synchronizeCachedLibraryBooksWithSummary);
    }
}
