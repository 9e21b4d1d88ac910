/*
 * Forwards the sort mode unchanged to getLibraryBooksCacheWithStatusDownloaded and returns the
 * provider's Single list as is; the provider defines which sort mode values are accepted and what
 * they mean, and none are checked here.
 */
package e8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

import java.util.List;

/**
 * Lists the active user's downloaded books in the given sort mode.
 */
public class GetBooksWithStatusDownloadedInteractor extends SingleInteractor<List<AudioBook>, Integer> {

    private final LibraryCacheProvider libraryCacheProvider;

    public GetBooksWithStatusDownloadedInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<List<AudioBook>> build(Integer sortMode) {
        // The sort mode is not validated before the call.
        return libraryCacheProvider.getLibraryBooksCacheWithStatusDownloaded(sortMode);
    }
}
