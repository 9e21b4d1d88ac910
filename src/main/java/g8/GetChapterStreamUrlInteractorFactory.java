/*
 * Gathers two schedulers and an AudioBookStreamingProvider from its Providers and builds a
 * stream.GetChapterStreamUrlInteractor with them. create() only stores the Providers, get() reads
 * all three on every call, and newInstance is the one place the constructor is called, with plain
 * values in subscribe-then-observe order.
 */
package g8;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.AudioBookStreamingProvider;

import javax.inject.Provider;

import stream.GetChapterStreamUrlInteractor;

/**
 * Each get() builds a new GetChapterStreamUrlInteractor from the current values of its Providers.
 */
public final class GetChapterStreamUrlInteractorFactory implements Factory<GetChapterStreamUrlInteractor> {
  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  /**
   * Read only in get(), so the streaming provider is not requested when the factory is created.
   */
  private final Provider<AudioBookStreamingProvider> audioBookStreamingProvider;

  public GetChapterStreamUrlInteractorFactory(Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<AudioBookStreamingProvider> audioBookStreamingProvider) {
    this.subscribeOnProvider = subscribeOnProvider;
    this.observeOnProvider = observeOnProvider;
    this.audioBookStreamingProvider = audioBookStreamingProvider;
  }

  @Override
  public GetChapterStreamUrlInteractor get() {
    // The two scheduler Providers share one type, so only their position here keeps subscribeOn
    // and observeOn apart.
    return newInstance(subscribeOnProvider.get(), observeOnProvider.get(), audioBookStreamingProvider.get());
  }

  public static GetChapterStreamUrlInteractorFactory create(Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<AudioBookStreamingProvider> audioBookStreamingProvider) {
    return new GetChapterStreamUrlInteractorFactory(subscribeOnProvider, observeOnProvider, audioBookStreamingProvider);
  }

  public static GetChapterStreamUrlInteractor newInstance(Scheduler subscribeOn, Scheduler observeOn,
      AudioBookStreamingProvider audioBookStreamingProvider) {
    return new GetChapterStreamUrlInteractor(subscribeOn, observeOn, audioBookStreamingProvider);
  }
}
