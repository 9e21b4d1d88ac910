/*
 * Interactor that hands a map of feedback form fields to AppSettingsProvider and returns its
 * Completable; the two schedulers go to CompletableInteractor.
 */
package a8;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.AppSettingsProvider;
import ir.quadebex.android.interactor.CompletableInteractor;

import java.util.HashMap;

/**
 * Sends the user's feedback form fields to the server.
 */
public class SendFeedBackUserInteractor extends CompletableInteractor<HashMap<String, String>> {
    private final AppSettingsProvider mAppSettingsProvider;

    public SendFeedBackUserInteractor(Scheduler subscribeOn, Scheduler observeOn, AppSettingsProvider appSettingsProvider) {
        super(subscribeOn, observeOn);
        this.mAppSettingsProvider = appSettingsProvider;
    }

    @Override
    protected Completable build(HashMap<String, String> data) {
        // The map reaches the provider as given; completion or error is whatever the provider's
        // Completable reports.
        return mAppSettingsProvider.sendFeedBack(data);
    }
}
