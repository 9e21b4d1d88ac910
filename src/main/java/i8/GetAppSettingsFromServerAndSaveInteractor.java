/*
 * Two steps in fixed order: the server settings are fetched, and only when that Single succeeds
 * does flatMap hand them to the cache provider's saveAppSettings, whose emission becomes the
 * result. A server error ends the chain before saveAppSettings is called.
 */
package i8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.AppSettingsCacheProvider;
import ir.quadebex.android.injection.provider.AppSettingsProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.settings.AppSettings;

/**
 * Fetches the app settings from the server and saves them in the local cache.
 */
public class GetAppSettingsFromServerAndSaveInteractor extends SingleInteractor<AppSettings, Void> {
    private final AppSettingsProvider mAppSettingsProvider;
    private final AppSettingsCacheProvider mAppSettingsCacheProvider;

    public GetAppSettingsFromServerAndSaveInteractor(Scheduler subscribeOn, Scheduler observeOn, AppSettingsProvider appSettingsProvider, AppSettingsCacheProvider appSettingsCacheProvider) {
        super(subscribeOn, observeOn);
        this.mAppSettingsProvider = appSettingsProvider;
        this.mAppSettingsCacheProvider = appSettingsCacheProvider;
    }

    @Override
    protected Single<AppSettings> build(Void param) {
        // The method reference passes on the very object the server call emitted, with no field
        // changed between fetch and save.
        return mAppSettingsProvider.getAppSettings().flatMap(mAppSettingsCacheProvider::saveAppSettings);
    }
}
