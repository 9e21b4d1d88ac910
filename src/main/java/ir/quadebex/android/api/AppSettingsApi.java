/*
 * Declares the Retrofit endpoints that fetch AppSettings and post feedback; both return RxJava
 * types, so a request goes out only when subscribed.
 */
package ir.quadebex.android.api;

import io.reactivex.Completable;
import io.reactivex.Single;

import ir.quadebex.android.model.pojo.settings.AppSettings;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AppSettingsApi {

    @POST("api/settings/app")
    Single<AppSettings> getAppSettings();

    @FormUrlEncoded
    @POST("api/contacts")
    Completable feedBackApi(@Header("Authorization") String token, @FieldMap HashMap<String, String> fieldMap);
}
