/*
 * Builds AudioBookStreamingProvider from javax.inject providers for the Retrofit service provider
 * and shared preferences. create stores them in a new factory, and get() passes their current
 * instances to newInstance. This gives one new streaming provider per call.
 */
package ir.quadebex.android.injection.provider;

import javax.inject.Provider;

public final class AudioBookStreamingProvider_Factory implements Provider<AudioBookStreamingProvider> {
  private final Provider<RetrofitServiceProvider> mRetrofitServiceProvider;

  private final Provider<SharedPreferenceProvider> mSharedPreferenceProvider;

  public AudioBookStreamingProvider_Factory(
      Provider<RetrofitServiceProvider> mRetrofitServiceProvider,
      Provider<SharedPreferenceProvider> mSharedPreferenceProvider) {
    this.mRetrofitServiceProvider = mRetrofitServiceProvider;
    this.mSharedPreferenceProvider = mSharedPreferenceProvider;
  }

  @Override
  public AudioBookStreamingProvider get() {
    // The factory holds only the two providers, so any sharing of dependencies depends on how
    // those providers were built.
    return newInstance(mRetrofitServiceProvider.get(), mSharedPreferenceProvider.get());
  }

  public static AudioBookStreamingProvider_Factory create(
      Provider<RetrofitServiceProvider> mRetrofitServiceProvider,
      Provider<SharedPreferenceProvider> mSharedPreferenceProvider) {
    return new AudioBookStreamingProvider_Factory(mRetrofitServiceProvider, mSharedPreferenceProvider);
  }

  public static AudioBookStreamingProvider newInstance(
      RetrofitServiceProvider retrofitServiceProvider,
      SharedPreferenceProvider sharedPreferenceProvider) {
    return new AudioBookStreamingProvider(retrofitServiceProvider, sharedPreferenceProvider);
  }
}
