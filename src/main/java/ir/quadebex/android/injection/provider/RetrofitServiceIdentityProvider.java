/*
 * Builds the OkHttp client and Retrofit builder for the identity host. The client has fixed
 * timeouts, no response cache, a network inspector, lenient Gson and RxJava 2 call adapters. The
 * builder is kept in a static field, so getServiceRetrofit works only after some instance has been
 * constructed. Every instance reads whatever builder the most recent constructor or
 * getTestServiceRetrofit call stored. Version, client and API-level headers are registered on the
 * logging interceptor builder, plus device id and push token when they can be read.
 */
package ir.quadebex.android.injection.provider;

import android.provider.Settings;

import analytics.AnalyticsTracker;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ihsanbal.logging.LoggingInterceptor;

import ir.quadebex.android.App;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import network.ApiInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceIdentityProvider {

  /**
   * Static, and overwritten by each constructor run and each getTestServiceRetrofit call.
   * getServiceRetrofit reads whichever builder was stored last.
   */
  private static Retrofit.Builder service;
  private OkHttpClient mHttpClient;
  private SharedPreferenceProvider mSharedPreferenceProvider;

  /**
   * Creates new Retrofit service instance
   */
  @Inject
  public RetrofitServiceIdentityProvider(SharedPreferenceProvider sharedPreferenceProvider) {
    final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
    okHttpClientBuilder.readTimeout(20, TimeUnit.SECONDS);
    okHttpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
    okHttpClientBuilder.writeTimeout(20, TimeUnit.SECONDS);
    okHttpClientBuilder.networkInterceptors().add(new StethoInterceptor());
    // Passing null leaves the client without a disk cache, so every response comes from the
    // network.
    okHttpClientBuilder.cache(null);
    LoggingInterceptor.Builder builderLog = new LoggingInterceptor.Builder();
    String pushToken = null;
    String deviceId = null;
    // If either lookup throws NullPointerException, any value not yet read stays null and its
    // header is skipped below.
    try {
      pushToken = AnalyticsTracker.getInstance().getPushToken();
      deviceId =
          Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    } catch (NullPointerException npe) {
      //do nothing
    }
    builderLog.addHeader("version-code", Integer.toString(137))
        .addHeader("client-id", "5").addHeader("api-level", String.valueOf(1));
    if (deviceId != null) {
      builderLog.addHeader("device-id", deviceId);
    }
    if (pushToken != null) {
      builderLog.addHeader("push-token", pushToken);
    }
    LoggingInterceptor interceptor = builderLog.build();
    okHttpClientBuilder.addInterceptor(interceptor);
    // OkHttp runs application interceptors in the order they are added, so the logging interceptor
    // runs before ApiInterceptor.
    okHttpClientBuilder.addInterceptor(new ApiInterceptor());
    // Lenient parsing lets Gson accept JSON that strict mode would reject.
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
    return "https://auth.audiobook.example/";
  }

  public OkHttpClient getOkHttpClient() {
    return mHttpClient;
  }

  /**
   * Builds a new Retrofit from the current static builder on each call, then creates the API proxy
   * from it.
   */
  public <T> T getServiceRetrofit(final Class<T> service) {
    return RetrofitServiceIdentityProvider.getService().build().create(service);
  }

  public <T> T getTestServiceRetrofit(String url, final Class<T> service) {
    OkHttpClient mHttpClient = new OkHttpClient();
    final Gson gson = new GsonBuilder().setLenient().create();
    // Replaces the shared static builder with a plain client and the given base URL. Later
    // getServiceRetrofit calls from any instance use it too.
    RetrofitServiceIdentityProvider.service = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson)).client(mHttpClient)
        .baseUrl(url);

    return RetrofitServiceIdentityProvider.getService().build().create(service);
  }
}
