/*
 * Supplies LibraryProvider instances through javax.inject.Provider, keeping providers for its two
 * dependencies rather than the dependencies themselves. Each get() resolves both providers at that
 * moment and constructs a new LibraryProvider through newInstance. Whether the
 * RetrofitServiceProvider and SharedPreferenceProvider are shared therefore depends on what those
 * providers return. create and newInstance are static entry points that wrap the two constructors.
 */
package ir.quadebex.android.injection.provider;

import javax.inject.Provider;

public final class LibraryProvider_Factory implements Provider<LibraryProvider> {
  private final Provider<RetrofitServiceProvider> mRetrofitServiceProvider;

  private final Provider<SharedPreferenceProvider> mSharedPreferenceProvider;

  public LibraryProvider_Factory(Provider<RetrofitServiceProvider> mRetrofitServiceProvider,
      Provider<SharedPreferenceProvider> mSharedPreferenceProvider) {
    this.mRetrofitServiceProvider = mRetrofitServiceProvider;
    this.mSharedPreferenceProvider = mSharedPreferenceProvider;
  }

  public static LibraryProvider_Factory create(
      Provider<RetrofitServiceProvider> mRetrofitServiceProvider,
      Provider<SharedPreferenceProvider> mSharedPreferenceProvider) {
    return new LibraryProvider_Factory(mRetrofitServiceProvider, mSharedPreferenceProvider);
  }

  public static LibraryProvider newInstance(RetrofitServiceProvider mRetrofitServiceProvider,
      SharedPreferenceProvider mSharedPreferenceProvider) {
    return new LibraryProvider(mRetrofitServiceProvider, mSharedPreferenceProvider);
  }

  @Override
  public LibraryProvider get() {
    return newInstance(mRetrofitServiceProvider.get(), mSharedPreferenceProvider.get());
  }
}
