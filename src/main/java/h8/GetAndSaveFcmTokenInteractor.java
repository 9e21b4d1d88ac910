/*
 * Returns the app settings provider's GetAndStoreFcmToken Single unchanged, so the emitted String
 * and any failure come from that provider; the Void input is not read.
 */
package h8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.AppSettingsProvider;
import ir.quadebex.android.interactor.SingleInteractor;

/**
 * Gets the current FCM token and stores it when it changed.
 */
public class GetAndSaveFcmTokenInteractor extends SingleInteractor<String, Void> {
    private final AppSettingsProvider mAppSettingsProvider;

    public GetAndSaveFcmTokenInteractor(Scheduler subscribeOn, Scheduler observeOn, AppSettingsProvider appSettingsProvider) {
        super(subscribeOn, observeOn);
        this.mAppSettingsProvider = appSettingsProvider;
    }

    @Override
    protected Single<String> build(Void param) {
        // Called directly, with no retry or mapping.
        return mAppSettingsProvider.GetAndStoreFcmToken();
    }
}
