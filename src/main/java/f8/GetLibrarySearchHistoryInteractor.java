/*
 * Takes no input and returns the library provider's getSearchHistory Single unchanged; no local
 * cache is read or written here.
 */
package f8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.search.SearchHistoryResponse;

/**
 * Fetches the user's recent library searches from the server.
 */
public class GetLibrarySearchHistoryInteractor extends SingleInteractor<SearchHistoryResponse, Void> {

    private final LibraryProvider mLibraryProvider;

    public GetLibrarySearchHistoryInteractor(Scheduler subscribeOn, Scheduler observeOn, LibraryProvider libraryProvider) {
        super(subscribeOn, observeOn);
        mLibraryProvider = libraryProvider;
    }

    @Override
    protected Single<SearchHistoryResponse> build(Void param) {
        // The Void parameter is ignored, so callers pass null.
        return mLibraryProvider.getSearchHistory();
    }
}
