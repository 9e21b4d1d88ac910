/*
 * Takes no input: build ignores its Void parameter and returns the cache provider's
 * checkNeedDataMigrateFromOldApp Single<Integer> as is, so that provider sets how the Integer
 * encodes the answer.
 */
package e8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;

/**
 * Tells whether data left by the old app still needs migrating.
 */
public class CheckNeedDataMigrateFromOldAppInteractor extends SingleInteractor<Integer, Void> {

    private final LibraryCacheProvider libraryCacheProvider;

    public CheckNeedDataMigrateFromOldAppInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<Integer> build(Void ignored) {
        // Callers may pass null, since the parameter is never read.
        return libraryCacheProvider.checkNeedDataMigrateFromOldApp();
    }
}
