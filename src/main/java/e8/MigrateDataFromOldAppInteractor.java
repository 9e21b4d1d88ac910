/*
 * Takes no input and returns the cache provider's checkMigrateDataFromOldApp Single<Boolean> as
 * is; all migration work runs inside that provider call.
 */
package e8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;

/**
 * Migrates the data left by the old app into the local library; emits whether anything was migrated.
 */
public class MigrateDataFromOldAppInteractor extends SingleInteractor<Boolean, Void> {

    private final LibraryCacheProvider libraryCacheProvider;

    public MigrateDataFromOldAppInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<Boolean> build(Void ignored) {
        // Paired with CheckNeedDataMigrateFromOldAppInteractor, which uses a separate provider
        // method that returns an Integer.
        return libraryCacheProvider.checkMigrateDataFromOldApp();
    }
}
