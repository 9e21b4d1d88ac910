/*
 * Passes the whole AppSettings object to the cache provider's updateAppSettings and returns the
 * Single it gives, so the emitted settings are the provider's result, not necessarily the object
 * passed in.
 */
package i8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.AppSettingsCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.settings.AppSettings;

/**
 * Stores the app settings as given, so the storage the user picked in them is kept.
 */
public class ChangeStorageInteractor extends SingleInteractor<AppSettings, AppSettings> {
    private final AppSettingsCacheProvider mAppSettingsCacheProvider;

    public ChangeStorageInteractor(Scheduler subscribeOn, Scheduler observeOn, AppSettingsCacheProvider appSettingsCacheProvider) {
        super(subscribeOn, observeOn);
        this.mAppSettingsCacheProvider = appSettingsCacheProvider;
    }

    @Override
    protected Single<AppSettings> build(AppSettings appSettings) {
        // No merge happens here; the provider receives exactly the object the caller built.
        return mAppSettingsCacheProvider.updateAppSettings(appSettings);
    }
}
