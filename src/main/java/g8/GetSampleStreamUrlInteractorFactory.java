/*
 * Builds stream.GetSampleStreamUrlInteractor objects from two schedulers and an
 * AudioBookSampleStreamerProvider. create() stores the Providers, and get() asks each one for a
 * value at call time and forwards the three to newInstance, which calls the constructor with
 * subscribeOn first, observeOn second and the sample streamer last.
 */
package g8;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.AudioBookSampleStreamerProvider;

import javax.inject.Provider;

import stream.GetSampleStreamUrlInteractor;

/**
 * Each get() builds a new GetSampleStreamUrlInteractor from the current values of its Providers.
 */
public final class GetSampleStreamUrlInteractorFactory implements Factory<GetSampleStreamUrlInteractor> {
  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  /**
   * Kept as a Provider rather than a value, so a new lookup happens on every get().
   */
  private final Provider<AudioBookSampleStreamerProvider> audioBookSampleStreamerProvider;

  public GetSampleStreamUrlInteractorFactory(Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<AudioBookSampleStreamerProvider> audioBookSampleStreamerProvider) {
    this.subscribeOnProvider = subscribeOnProvider;
    this.observeOnProvider = observeOnProvider;
    this.audioBookSampleStreamerProvider = audioBookSampleStreamerProvider;
  }

  @Override
  public GetSampleStreamUrlInteractor get() {
    // Each call yields a new interactor; the factory caches nothing, so a caller that needs one
    // shared instance must keep it.
    return newInstance(subscribeOnProvider.get(), observeOnProvider.get(), audioBookSampleStreamerProvider.get());
  }

  public static GetSampleStreamUrlInteractorFactory create(Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<AudioBookSampleStreamerProvider> audioBookSampleStreamerProvider) {
    return new GetSampleStreamUrlInteractorFactory(subscribeOnProvider, observeOnProvider, audioBookSampleStreamerProvider);
  }

  public static GetSampleStreamUrlInteractor newInstance(Scheduler subscribeOn, Scheduler observeOn,
      AudioBookSampleStreamerProvider audioBookSampleStreamerProvider) {
    return new GetSampleStreamUrlInteractor(subscribeOn, observeOn, audioBookSampleStreamerProvider);
  }
}
