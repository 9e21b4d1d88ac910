/*
 * Chains a server call with a cache update: the status is fetched first, its end date is then
 * written into the cached books, and finally the original status is emitted again.
 */
package f8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.ActiveStatus;

/**
 * Asks the server for the subscription status and writes its end date into the cached subscription books.
 */
public class CheckActiveSubscriptionInteractor extends SingleInteractor<ActiveStatus, Void> {

    private final LibraryProvider mLibraryProvider;
    private final LibraryCacheProvider mLibraryCacheProvider;

    public CheckActiveSubscriptionInteractor(Scheduler subscribeOn, Scheduler observeOn, LibraryProvider libraryProvider, LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        mLibraryProvider = libraryProvider;
        mLibraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<ActiveStatus> build(Void param) {
        // The status itself is the answer, so callers can still tell an active subscription from
        // an ended one.
        return mLibraryProvider.checkActiveSubscription()
                .flatMap(activeStatus -> mLibraryCacheProvider.updateExpireDateSubscription(activeStatus.getEndDate())
                        .map(audioBooks -> activeStatus));
    }
}
