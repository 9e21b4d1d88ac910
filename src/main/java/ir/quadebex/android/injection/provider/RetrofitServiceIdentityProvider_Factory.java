/*
 * Supplies RetrofitServiceIdentityProvider instances through javax.inject.Provider, holding a
 * provider for SharedPreferenceProvider. Each get() resolves that provider and constructs a new
 * instance. Each construction rewrites the static Retrofit builder, so every get() call resets the
 * builder that getServiceRetrofit uses.
 */
package ir.quadebex.android.injection.provider;

import javax.inject.Provider;

public final class RetrofitServiceIdentityProvider_Factory
    implements Provider<RetrofitServiceIdentityProvider> {
  private final Provider<SharedPreferenceProvider> mSharedPreferenceProvider;

  public RetrofitServiceIdentityProvider_Factory(
      Provider<SharedPreferenceProvider> mSharedPreferenceProvider) {
    this.mSharedPreferenceProvider = mSharedPreferenceProvider;
  }

  public static RetrofitServiceIdentityProvider_Factory create(
      Provider<SharedPreferenceProvider> mSharedPreferenceProvider) {
    return new RetrofitServiceIdentityProvider_Factory(mSharedPreferenceProvider);
  }

  public static RetrofitServiceIdentityProvider newInstance(
      SharedPreferenceProvider mSharedPreferenceProvider) {
    return new RetrofitServiceIdentityProvider(mSharedPreferenceProvider);
  }

  @Override
  public RetrofitServiceIdentityProvider get() {
    return newInstance(mSharedPreferenceProvider.get());
  }
}
