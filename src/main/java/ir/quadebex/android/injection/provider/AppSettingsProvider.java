/*
 * Works with the settings web API and with Firebase Messaging. getAppSettings fetches remote
 * settings, passes their provider and shop configs to the analytics tracker, and sets the active
 * user's id from the local users table on the result. GetAndStoreFcmToken asks Firebase for the
 * current registration token. When that token differs from the one cached in shared preferences,
 * it saves the token and passes it to AppMetrica's push service. sendFeedBack posts a form with
 * the stored auth token.
 */
package ir.quadebex.android.injection.provider;

import android.text.TextUtils;

import androidx.room.EmptyResultSetException;

import analytics.AnalyticsTracker;

import com.google.firebase.messaging.FirebaseMessaging;

import io.appmetrica.analytics.push.provider.firebase.AppMetricaMessagingService;
import io.reactivex.Completable;
import io.reactivex.Single;

import ir.quadebex.android.App;
import ir.quadebex.android.api.AppSettingsApi;
import ir.quadebex.android.dao.UsersDao;
import ir.quadebex.android.db.AppDatabase;
import ir.quadebex.android.exceptions.QuadebexApiException;
import ir.quadebex.android.model.pojo.settings.AppSettings;

import java.util.HashMap;

import javax.inject.Inject;

public class AppSettingsProvider {
    private RetrofitServiceProvider mRetrofitServiceProvider;
    private SharedPreferenceProvider mSharedPreferenceProvider;
    private AppSettingsApi mAppSettingsApi;
    private UsersDao mUsersDao;


    @Inject
    public AppSettingsProvider(RetrofitServiceProvider retrofitServiceProvider, SharedPreferenceProvider sharedPreferenceProvider) {
        this.mRetrofitServiceProvider = retrofitServiceProvider;
        this.mSharedPreferenceProvider = sharedPreferenceProvider;
        // The API client is built once from the injected Retrofit provider and reused for every
        // call.
        this.mAppSettingsApi = retrofitServiceProvider.getServiceRetrofit(AppSettingsApi.class);
        this.mUsersDao = AppDatabase.getInstance().usersDao();
    }

    /**
     * Emits the Firebase token even when it is unchanged. A failed task ends the Single with the
     * task's exception.
     */
    public Single<String> GetAndStoreFcmToken() {
        return Single.create(emitter -> {
            // The cached token is read on subscribe, before the asynchronous Firebase call, so the
            // comparison uses the value present at subscription time.
            String fcmToken = mSharedPreferenceProvider.getFcmToken();

            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    emitter.onError(task.getException());
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();
                // A new token equal to the cached one skips both the save and processToken. An
                // empty token skips them too but is still emitted.
                if (!TextUtils.isEmpty(token) && !token.equals(fcmToken)) { // override fcmToken
                    mSharedPreferenceProvider.setFcmToken(token);
                    AppMetricaMessagingService fcmService = new AppMetricaMessagingService();
                    fcmService.processToken(App.getInstance().getApplicationContext(), token);
                }

                emitter.onSuccess(token);
            });
        });
    }

    /**
     * The analytics configs are set as soon as the network answer arrives, before the active-user
     * lookup, so they are applied even if that lookup fails.
     */
    public Single<AppSettings> getAppSettings() {
        return mAppSettingsApi.getAppSettings().flatMap(appSettings -> {
            try {
                AnalyticsTracker.getInstance().setProviderConfig(appSettings.getProviderConfig());
                AnalyticsTracker.getInstance().setShopConfig(appSettings.getShopConfig());
                return mUsersDao.getActiveUserSingle().flatMap(user -> {
                    // The id is set on the response object itself, and saveAppSettings in
                    // AppSettingsCacheProvider uses it to find the stored row.
                    appSettings.setUserId(user.getUserId());
                    return Single.just(appSettings);
                });
            } catch (EmptyResultSetException ex) {
                return null;
            }
        }
        );
    }

    /**
     * The token is read when this method is called. Any failure is wrapped in QuadebexApiException.
     */
    public Completable sendFeedBack(HashMap<String, String> data) {
        return mAppSettingsApi.feedBackApi(mSharedPreferenceProvider.getToken(), data)
                .onErrorResumeNext(e -> Completable.error(new QuadebexApiException(e)));
    }
}
