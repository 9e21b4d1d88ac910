/*
 * Exposes AppModule.providePlayer as a Provider of PlayerProvider. The factory holds the module
 * plus one Provider per dependency: three library and stream interactors, a sample-stream
 * interactor, the shared-preference provider and a subscription interactor. On get it pulls one
 * value from each, calls the module method and rejects a null result. Construction can go through
 * the constructor or the static create, and the static providePlayer lets callers skip the factory
 * entirely when they already hold every dependency.
 */
package ir.quadebex.android.injection.module;

import dagger.internal.Preconditions;

import library.InteractorSetChapterUnexpectedlyRemoved;
import library.InteractorUpdatePlayerBook;

import subscription.InteractorSubscriptionConsumAudioBook;

import stream.GetChapterStreamUrlInteractor;
import stream.GetSampleStreamUrlInteractor;

import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;

import javax.inject.Provider;

public final class AppModule_ProvidePlayerFactory implements Provider<PlayerProvider> {
  /**
   * Module instance whose providePlayer builds the result; held so each get can call it.
   */
  private final AppModule module;

  /**
   * This and the five Provider fields below match providePlayer's parameters one to one and in the
   * same order; each is queried exactly once per get.
   */
  private final Provider<InteractorUpdatePlayerBook> interactorUpdatePlayerBookProvider;

  private final Provider<InteractorSetChapterUnexpectedlyRemoved> interactorSetChapterUnexpectedelyRemovedProvider;

  private final Provider<GetChapterStreamUrlInteractor> interactorGetChapterStreamURLProvider;

  private final Provider<GetSampleStreamUrlInteractor> interactorGetSampleStreamURLProvider;

  private final Provider<SharedPreferenceProvider> sharedPreferenceProvider;

  private final Provider<InteractorSubscriptionConsumAudioBook> interactorSubscriptionConsumAudioBookProvider;

  public AppModule_ProvidePlayerFactory(AppModule module,
      Provider<InteractorUpdatePlayerBook> interactorUpdatePlayerBookProvider,
      Provider<InteractorSetChapterUnexpectedlyRemoved> interactorSetChapterUnexpectedelyRemovedProvider,
      Provider<GetChapterStreamUrlInteractor> interactorGetChapterStreamURLProvider,
      Provider<GetSampleStreamUrlInteractor> interactorGetSampleStreamURLProvider,
      Provider<SharedPreferenceProvider> sharedPreferenceProvider,
      Provider<InteractorSubscriptionConsumAudioBook> interactorSubscriptionConsumAudioBookProvider) {
    this.module = module;
    this.interactorUpdatePlayerBookProvider = interactorUpdatePlayerBookProvider;
    this.interactorSetChapterUnexpectedelyRemovedProvider = interactorSetChapterUnexpectedelyRemovedProvider;
    this.interactorGetChapterStreamURLProvider = interactorGetChapterStreamURLProvider;
    this.interactorGetSampleStreamURLProvider = interactorGetSampleStreamURLProvider;
    this.sharedPreferenceProvider = sharedPreferenceProvider;
    this.interactorSubscriptionConsumAudioBookProvider = interactorSubscriptionConsumAudioBookProvider;
  }

  /**
   * Arguments are evaluated left to right, so the six providers are queried in parameter order
   * before the module runs; an exception from any of them aborts the call. No instance is kept, so
   * every get calls AppModule.providePlayer again.
   */
  @Override
  public PlayerProvider get() {
    return providePlayer(module, interactorUpdatePlayerBookProvider.get(), interactorSetChapterUnexpectedelyRemovedProvider.get(), interactorGetChapterStreamURLProvider.get(), interactorGetSampleStreamURLProvider.get(), sharedPreferenceProvider.get(), interactorSubscriptionConsumAudioBookProvider.get());
  }

  /**
   * Only forwards its arguments to the constructor, so using create or new gives the same factory.
   */
  public static AppModule_ProvidePlayerFactory create(AppModule module,
      Provider<InteractorUpdatePlayerBook> interactorUpdatePlayerBookProvider,
      Provider<InteractorSetChapterUnexpectedlyRemoved> interactorSetChapterUnexpectedelyRemovedProvider,
      Provider<GetChapterStreamUrlInteractor> interactorGetChapterStreamURLProvider,
      Provider<GetSampleStreamUrlInteractor> interactorGetSampleStreamURLProvider,
      Provider<SharedPreferenceProvider> sharedPreferenceProvider,
      Provider<InteractorSubscriptionConsumAudioBook> interactorSubscriptionConsumAudioBookProvider) {
    return new AppModule_ProvidePlayerFactory(module, interactorUpdatePlayerBookProvider, interactorSetChapterUnexpectedelyRemovedProvider, interactorGetChapterStreamURLProvider, interactorGetSampleStreamURLProvider, sharedPreferenceProvider, interactorSubscriptionConsumAudioBookProvider);
  }

  /**
   * Performs the same module call and null check as get, for callers that already hold all six
   * dependencies; a null from the module becomes NullPointerException with the message shown.
   */
  public static PlayerProvider providePlayer(AppModule instance,
      InteractorUpdatePlayerBook interactorUpdatePlayerBook,
      InteractorSetChapterUnexpectedlyRemoved interactorSetChapterUnexpectedelyRemoved,
      GetChapterStreamUrlInteractor interactorGetChapterStreamURL,
      GetSampleStreamUrlInteractor interactorGetSampleStreamURL,
      SharedPreferenceProvider sharedPreferenceProvider,
      InteractorSubscriptionConsumAudioBook interactorSubscriptionConsumAudioBook) {
    return Preconditions.checkNotNull(instance.providePlayer(interactorUpdatePlayerBook, interactorSetChapterUnexpectedelyRemoved, interactorGetChapterStreamURL, interactorGetSampleStreamURL, sharedPreferenceProvider, interactorSubscriptionConsumAudioBook), "Cannot return null from a non-@Nullable @Provides method");
  }
}
