/*
 * Holds three Providers and, on get(), pulls a subscribe scheduler, an observe scheduler and a
 * LibraryProvider, then passes them in that order through newInstance to the
 * InteractorSubscriptionConsumAudioBook constructor. create() only wraps the Providers, and
 * newInstance lets callers build the interactor directly from values they already have.
 */
package f8;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.LibraryProvider;

import javax.inject.Provider;

import subscription.InteractorSubscriptionConsumAudioBook;

/**
 * Every get() builds a new InteractorSubscriptionConsumAudioBook, because this factory keeps no instance.
 */
public final class InteractorSubscriptionConsumAudioBookFactory implements Factory<InteractorSubscriptionConsumAudioBook> {
  /**
   * The Providers are asked on every get(), so whether the schedulers and LibraryProvider are
   * shared depends on how these Providers were bound.
   */
  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<LibraryProvider> libraryProvider;

  public InteractorSubscriptionConsumAudioBookFactory(Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider, Provider<LibraryProvider> libraryProvider) {
    this.subscribeOnProvider = subscribeOnProvider;
    this.observeOnProvider = observeOnProvider;
    this.libraryProvider = libraryProvider;
  }

  @Override
  public InteractorSubscriptionConsumAudioBook get() {
    // Order matters: the first scheduler is subscribeOn and the second observeOn, and both are
    // Provider<Scheduler>, so swapping them would swap threads with no type error.
    return newInstance(subscribeOnProvider.get(), observeOnProvider.get(), libraryProvider.get());
  }

  public static InteractorSubscriptionConsumAudioBookFactory create(
      Provider<Scheduler> subscribeOnProvider, Provider<Scheduler> observeOnProvider,
      Provider<LibraryProvider> libraryProvider) {
    return new InteractorSubscriptionConsumAudioBookFactory(subscribeOnProvider, observeOnProvider, libraryProvider);
  }

  public static InteractorSubscriptionConsumAudioBook newInstance(Scheduler subscribeOn,
      Scheduler observeOn, LibraryProvider libraryProvider) {
    return new InteractorSubscriptionConsumAudioBook(subscribeOn, observeOn, libraryProvider);
  }
}
