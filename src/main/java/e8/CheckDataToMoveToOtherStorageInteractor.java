/*
 * Exposes the cache provider's storage check as a SingleInteractor: the given AppSettings go
 * unchanged to checkDataToMoveToOtherStorage, and the Integer it emits is passed on, so callers
 * must handle the -1 case themselves before starting a move.
 */
package e8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.settings.AppSettings;

/**
 * Counts the downloaded files on the storage the settings name (-1 when there is nothing to move).
 */
public class CheckDataToMoveToOtherStorageInteractor extends SingleInteractor<Integer, AppSettings> {

    private final LibraryCacheProvider libraryCacheProvider;

    public CheckDataToMoveToOtherStorageInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<Integer> build(AppSettings appSettings) {
        // Emits exactly the provider's count, with no mapping.
        return libraryCacheProvider.checkDataToMoveToOtherStorage(appSettings);
    }
}
