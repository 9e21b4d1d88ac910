/*
 * Builds AppSettingsProvider from two javax.inject providers, one for the Retrofit service
 * provider and one for shared preferences. create stores both providers in a new factory. Each
 * get() asks the providers for their current instances and passes them to the constructor through
 * newInstance, so every call makes a fresh AppSettingsProvider.
 */
package ir.quadebex.android.injection.provider;

import javax.inject.Provider;

public final class AppSettingsProvider_Factory implements Provider<AppSettingsProvider> {
  private final Provider<RetrofitServiceProvider> mRetrofitServiceProvider;

  private final Provider<SharedPreferenceProvider> mSharedPreferenceProvider;

  public AppSettingsProvider_Factory(Provider<RetrofitServiceProvider> mRetrofitServiceProvider,
      Provider<SharedPreferenceProvider> mSharedPreferenceProvider) {
    this.mRetrofitServiceProvider = mRetrofitServiceProvider;
    this.mSharedPreferenceProvider = mSharedPreferenceProvider;
  }

  @Override
  public AppSettingsProvider get() {
    // The factory keeps no instance, so whether the two dependencies are shared depends on the
    // injected providers.
    return newInstance(mRetrofitServiceProvider.get(), mSharedPreferenceProvider.get());
  }

  public static AppSettingsProvider_Factory create(
      Provider<RetrofitServiceProvider> mRetrofitServiceProvider,
      Provider<SharedPreferenceProvider> mSharedPreferenceProvider) {
    return new AppSettingsProvider_Factory(mRetrofitServiceProvider, mSharedPreferenceProvider);
  }

  public static AppSettingsProvider newInstance(
      RetrofitServiceProvider retrofitServiceProvider,
      SharedPreferenceProvider sharedPreferenceProvider) {
    return new AppSettingsProvider(retrofitServiceProvider, sharedPreferenceProvider);
  }
}
