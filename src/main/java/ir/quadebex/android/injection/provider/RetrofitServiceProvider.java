/*
 * Builds the OkHttp client and Retrofit builder for the main API host and adds a token refresh on
 * unauthorized responses. As in the identity provider, the Retrofit builder lives in a static
 * field that getServiceRetrofit reads. Constructing an instance or calling getTestServiceRetrofit
 * therefore changes it for every user. The authenticator builds its refresh call from that same
 * builder, so the refresh travels through this same client. A successful refresh writes the new
 * bearer token to SharedPreferenceProvider, where LibraryProvider reads it for its next call.
 */
package ir.quadebex.android.injection.provider;

import android.provider.Settings;

import analytics.AnalyticsTracker;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ihsanbal.logging.LoggingInterceptor;

import io.appmetrica.analytics.AppMetrica;

import ir.quadebex.android.App;
import ir.quadebex.android.api.AuthentificationApi;
import ir.quadebex.android.event.system.ExitFromAppErrorEvent;
import ir.quadebex.android.event.system.ExitFromAppEvent;
import ir.quadebex.android.event.system.SendTokenToFront;
import ir.quadebex.android.model.response.LoginResponse;
import ir.quadebex.android.util.KeyClass;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.inject.Inject;

import network.ApiInterceptor;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceProvider {

  /**
   * Shared across instances. The authenticator below and getServiceRetrofit both build from
   * whatever is stored here at the time they run.
   */
  private static Retrofit.Builder service;
  private OkHttpClient mHttpClient;

  @Inject
  public RetrofitServiceProvider(SharedPreferenceProvider mSharedPreferenceProvider) {
    // Both stay null if the lookup throws NullPointerException, and the matching header is then
    // left out.
    String pushToken = null;
    String deviceId = null;
    try {
      pushToken = AnalyticsTracker.getInstance().getPushToken();
      deviceId =
          Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    } catch (NullPointerException npe) {
      //do nothing
    }
    LoggingInterceptor.Builder builderLog = new LoggingInterceptor.Builder();
    builderLog.addHeader("version-code", Integer.toString(137))
        .addHeader("client-id", "5").addHeader("api-level", String.valueOf(1));
    if (deviceId != null) {
      builderLog.addHeader("device-id", deviceId);
    }
    if (pushToken != null) {
      builderLog.addHeader("push-token", pushToken);
    }
    final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
    okHttpClientBuilder.readTimeout(20, TimeUnit.SECONDS);
    okHttpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
    okHttpClientBuilder.writeTimeout(20, TimeUnit.SECONDS);
    okHttpClientBuilder.networkInterceptors().add(new StethoInterceptor());
    // No disk cache is configured, so responses are never served from a cache.
    okHttpClientBuilder.cache(null);
    // refreshes the access token when a request is rejected as unauthorized
    okHttpClientBuilder.authenticator(new Authenticator() {
      @Nullable @Override
      public Request authenticate(Route route, Response response) throws IOException {
        // The refresh request goes through this client too. If that request is itself rejected,
        // its path ends in "/connect/token", and returning null here stops an endless refresh
        // loop.
        if (response.request().url().encodedPath().endsWith("/connect/token")) {
          return null;
        }
        String refreshToken = null;
        try {
          refreshToken = mSharedPreferenceProvider.getRefreshToken();
          // Runs synchronously on the thread handling the failed call. The client credentials pair
          // is chosen by the stored login-type flag, which defaults to false and so selects the
          // second pair when unset.
          retrofit2.Response<LoginResponse> tokenResponse = getServiceRetrofit(AuthentificationApi.class).refreshToken(
              "https://auth.audiobook.example/connect/token",
              "refresh_token", mSharedPreferenceProvider.getNewTypeLogin()?"YOUR_CLIENT_ID_NEW": "YOUR_CLIENT_ID_OLD", "5",
              KeyClass.VERSION_CODE,
              Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID),
              mSharedPreferenceProvider.getNewTypeLogin()?"YOUR_CLIENT_SECRET_NEW": "YOUR_CLIENT_SECRET_OLD", refreshToken).execute();

          // On success the token is stored with a "Bearer " prefix, so access token "abc" becomes
          // "Bearer abc". That same stored string is sent as the Authorization header of the
          // retried request.
          if (tokenResponse.isSuccessful()) {
            mSharedPreferenceProvider.setToken("Bearer " + tokenResponse.body().getAccessToken());
            // Posted after the new token is stored, so a subscriber reading the token sees the new
            // value.
            EventBus.getDefault().post(new SendTokenToFront());
            return response.request()
                .newBuilder()
                .header("Authorization", mSharedPreferenceProvider.getToken())
                .build();
          } else if (tokenResponse.code() == 400
              || tokenResponse.code() == 401
              || tokenResponse.code() == 403) {
            // A 400, 401 or 403 from the token endpoint is treated as a refused refresh. The app
            // is told to exit, and the status is reported together with the original request URL.
            EventBus.getDefault().post(new ExitFromAppEvent());
            AppMetrica.reportError(" Refresh Token Error : " + tokenResponse.code(),
                response.request().url().toString());
          } else {
            // Any other status is reported first, and then a different exit event is posted.
            AppMetrica.reportError(" Refresh Token Error : " + tokenResponse.code(),
                response.request().url().toString());
            EventBus.getDefault().post(new ExitFromAppErrorEvent());
          }
        } catch (IOException e) {
          //do nothing
        }
        // Reached after every failed branch, and after an IOException during the refresh call,
        // which is dropped without reporting. OkHttp then returns the original 401 response to the
        // caller.
        return null;
      }
    });
    // BASIC level logs only request and response lines, without headers or bodies.
    HttpLoggingInterceptor tInterceptor = new HttpLoggingInterceptor();
    tInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
    final LoggingInterceptor interceptor = builderLog.build();
    okHttpClientBuilder.addInterceptor(interceptor);
    okHttpClientBuilder.addInterceptor(tInterceptor);
    // Added last, so it runs after both logging interceptors.
    okHttpClientBuilder.addInterceptor(new ApiInterceptor());
    final Gson gson = new GsonBuilder().setLenient().create();
    mHttpClient = okHttpClientBuilder.build();
    service = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson)).client(mHttpClient)
        .baseUrl(getCheckedUrl());
  }

  public static Retrofit.Builder getService() {
    return service;
  }

  public String getCheckedUrl() {
    return "https://www.audiobook.example/";
  }

  public OkHttpClient getOkHttpClient() {
    return mHttpClient;
  }

  /**
   * Each call builds a new Retrofit from the static builder. Proxies created after
   * getTestServiceRetrofit therefore point at the test URL.
   */
  public <T> T getServiceRetrofit(final Class<T> service) {
    return RetrofitServiceProvider.getService().build().create(service);
  }

  public <T> T getTestServiceRetrofit(String url, final Class<T> service) {
    OkHttpClient mHttpClient = new OkHttpClient();
    final Gson gson = new GsonBuilder().setLenient().create();
    // Overwrites the shared builder with a plain client that has no authenticator or headers.
    // Every later getServiceRetrofit call uses it, and so does the authenticator's refresh call.
    RetrofitServiceProvider.service = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson)).client(mHttpClient)
        .baseUrl(url);

    return RetrofitServiceProvider.getService().build().create(service);
  }
}
