/*
 * Forwards the given AppSettings unchanged to moveDataToAnotherStorage and returns that
 * Single<Boolean> as is; the provider does the copying and decides what true or false mean.
 */
package e8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.settings.AppSettings;

/**
 * Moves the downloaded files to the storage the settings name.
 */
public class MoveDataToOtherStorageInteractor extends SingleInteractor<Boolean, AppSettings> {

    private final LibraryCacheProvider libraryCacheProvider;

    public MoveDataToOtherStorageInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<Boolean> build(AppSettings appSettings) {
        // No count check runs first; CheckDataToMoveToOtherStorageInteractor is a separate call.
        return libraryCacheProvider.moveDataToAnotherStorage(appSettings);
    }
}
