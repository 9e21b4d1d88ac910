/*
 * Builds AudioBookSampleStreamerProvider from javax.inject providers for the Retrofit service
 * provider and shared preferences. create wraps both in a new factory. get() takes the current
 * instance from each provider and hands them to newInstance, so every call constructs a separate
 * streamer provider.
 */
package ir.quadebex.android.injection.provider;

import javax.inject.Provider;

public final class AudioBookSampleStreamerProvider_Factory implements Provider<AudioBookSampleStreamerProvider> {
  private final Provider<RetrofitServiceProvider> mRetrofitServiceProvider;

  private final Provider<SharedPreferenceProvider> mSharedPreferenceProvider;

  public AudioBookSampleStreamerProvider_Factory(
      Provider<RetrofitServiceProvider> mRetrofitServiceProvider,
      Provider<SharedPreferenceProvider> mSharedPreferenceProvider) {
    this.mRetrofitServiceProvider = mRetrofitServiceProvider;
    this.mSharedPreferenceProvider = mSharedPreferenceProvider;
  }

  @Override
  public AudioBookSampleStreamerProvider get() {
    // Nothing is cached here, so each call builds a new instance and creates its API client from
    // the supplied Retrofit provider.
    return newInstance(mRetrofitServiceProvider.get(), mSharedPreferenceProvider.get());
  }

  public static AudioBookSampleStreamerProvider_Factory create(
      Provider<RetrofitServiceProvider> mRetrofitServiceProvider,
      Provider<SharedPreferenceProvider> mSharedPreferenceProvider) {
    return new AudioBookSampleStreamerProvider_Factory(mRetrofitServiceProvider, mSharedPreferenceProvider);
  }

  public static AudioBookSampleStreamerProvider newInstance(
      RetrofitServiceProvider retrofitServiceProvider,
      SharedPreferenceProvider sharedPreferenceProvider) {
    return new AudioBookSampleStreamerProvider(retrofitServiceProvider, sharedPreferenceProvider);
  }
}
