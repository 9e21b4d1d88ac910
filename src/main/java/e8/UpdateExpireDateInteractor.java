/*
 * Passes the expiry date string unchanged to updateExpireDateSubscription and returns the
 * provider's Single list as is; the provider decides the date format and which books count as
 * subscription books.
 */
package e8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

import java.util.List;

/**
 * Sets the new subscription expiry date on the locally stored subscription books; emits the user's books.
 */
public class UpdateExpireDateInteractor extends SingleInteractor<List<AudioBook>, String> {

    private final LibraryCacheProvider libraryCacheProvider;

    public UpdateExpireDateInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<List<AudioBook>> build(String expireDate) {
        // CheckActiveSubscriptionInteractor reuses this same provider call with the server's end
        // date.
        return libraryCacheProvider.updateExpireDateSubscription(expireDate);
    }
}
