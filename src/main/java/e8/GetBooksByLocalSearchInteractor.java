/*
 * Forwards the search text unchanged to getSearchLibraryLocal and emits that provider's
 * List<AudioBook> as is; the provider, not this class, decides the matching rules, the ordering
 * and what an empty text returns.
 */
package e8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

import java.util.List;

/**
 * Searches the downloaded books of the local library.
 */
public class GetBooksByLocalSearchInteractor extends SingleInteractor<List<AudioBook>, String> {

    private final LibraryCacheProvider libraryCacheProvider;

    public GetBooksByLocalSearchInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<List<AudioBook>> build(String searchText) {
        // No trimming or null check happens before the call.
        return libraryCacheProvider.getSearchLibraryLocal(searchText);
    }
}
