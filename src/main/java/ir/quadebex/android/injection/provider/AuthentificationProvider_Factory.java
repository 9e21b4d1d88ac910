/*
 * Builds AuthentificationProvider from javax.inject providers for the identity Retrofit service
 * provider and shared preferences. create puts both in a new factory. get() takes their current
 * instances and passes them to newInstance, so every call builds a new AuthentificationProvider
 * with its own API client and users DAO reference.
 */
package ir.quadebex.android.injection.provider;

import javax.inject.Provider;

public final class AuthentificationProvider_Factory implements Provider<AuthentificationProvider> {
  private final Provider<RetrofitServiceIdentityProvider> mRetrofitServiceProvider;

  private final Provider<SharedPreferenceProvider> mSharedPreferenceProvider;

  public AuthentificationProvider_Factory(
      Provider<RetrofitServiceIdentityProvider> mRetrofitServiceProvider,
      Provider<SharedPreferenceProvider> mSharedPreferenceProvider) {
    this.mRetrofitServiceProvider = mRetrofitServiceProvider;
    this.mSharedPreferenceProvider = mSharedPreferenceProvider;
  }

  @Override
  public AuthentificationProvider get() {
    // Unlike the other factories here, the first dependency is the identity service provider, not
    // RetrofitServiceProvider.
    return newInstance(mRetrofitServiceProvider.get(), mSharedPreferenceProvider.get());
  }

  public static AuthentificationProvider_Factory create(
      Provider<RetrofitServiceIdentityProvider> mRetrofitServiceProvider,
      Provider<SharedPreferenceProvider> mSharedPreferenceProvider) {
    return new AuthentificationProvider_Factory(mRetrofitServiceProvider, mSharedPreferenceProvider);
  }

  public static AuthentificationProvider newInstance(
      RetrofitServiceIdentityProvider retrofitServiceProvider,
      SharedPreferenceProvider sharedPreferenceProvider) {
    return new AuthentificationProvider(retrofitServiceProvider, sharedPreferenceProvider);
  }
}
