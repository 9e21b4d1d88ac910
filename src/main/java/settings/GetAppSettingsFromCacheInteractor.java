/*
 * A SingleInteractor with no input that returns AppSettingsCacheProvider.getAppSettings unchanged.
 * What the Single emits when nothing is cached is up to that provider, and the two schedulers go
 * to SingleInteractor.
 */
package settings;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.AppSettingsCacheProvider;
import ir.quadebex.android.injection.provider.AuthentificationProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.settings.AppSettings;

/**
 * Reads the active user's app settings from the local cache.
 */
public class GetAppSettingsFromCacheInteractor extends SingleInteractor<AppSettings, Void> {
    private final AuthentificationProvider mAuthentificationProvider;
    private final AppSettingsCacheProvider mAppSettingsCacheProvider;

    public GetAppSettingsFromCacheInteractor(Scheduler subscribeOn, Scheduler observeOn, AuthentificationProvider authentificationProvider, AppSettingsCacheProvider appSettingsCacheProvider) {
        super(subscribeOn, observeOn);
        this.mAuthentificationProvider = authentificationProvider;
        this.mAppSettingsCacheProvider = appSettingsCacheProvider;
    }

    /**
     * Takes no parameter, and a new Single is requested from the cache provider on every build.
     */
    @Override
    protected Single<AppSettings> build(Void param) {
        return mAppSettingsCacheProvider.getAppSettings();
    }
}
