/*
 * Passes the caller's book list unchanged to getLibrarySummaryOfflineBooks and returns the
 * provider's Single of divisions as is; the grouping happens in the provider, so this class never
 * reads the books or their genre data.
 */
package e8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.summarylist.Division;

import java.util.List;

/**
 * Groups the given offline books into genre divisions for the summary list.
 */
public class GetLibrarySummaryOfflineBooksInteractor extends SingleInteractor<List<Division>, List<AudioBook>> {

    private final LibraryCacheProvider libraryCacheProvider;

    public GetLibrarySummaryOfflineBooksInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<List<Division>> build(List<AudioBook> audioBooks) {
        // The input is not copied or filtered here, so the caller supplies exactly the books to
        // group.
        return libraryCacheProvider.getLibrarySummaryOfflineBooks(audioBooks);
    }
}
