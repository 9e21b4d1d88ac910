/*
 * Supplies RetrofitServiceProvider instances through javax.inject.Provider from a
 * SharedPreferenceProvider provider. Each get() builds a new client and authenticator and
 * overwrites the static Retrofit builder. Repeated get() calls therefore change what
 * getServiceRetrofit returns for earlier instances too.
 */
package ir.quadebex.android.injection.provider;

import javax.inject.Provider;

public final class RetrofitServiceProvider_Factory implements Provider<RetrofitServiceProvider> {
  private final Provider<SharedPreferenceProvider> mSharedPreferenceProvider;

  public RetrofitServiceProvider_Factory(
      Provider<SharedPreferenceProvider> mSharedPreferenceProvider) {
    this.mSharedPreferenceProvider = mSharedPreferenceProvider;
  }

  public static RetrofitServiceProvider_Factory create(
      Provider<SharedPreferenceProvider> mSharedPreferenceProvider) {
    return new RetrofitServiceProvider_Factory(mSharedPreferenceProvider);
  }

  public static RetrofitServiceProvider newInstance(
      SharedPreferenceProvider mSharedPreferenceProvider) {
    return new RetrofitServiceProvider(mSharedPreferenceProvider);
  }

  @Override
  public RetrofitServiceProvider get() {
    return newInstance(mSharedPreferenceProvider.get());
  }
}
