/*
 * Dagger-style factory that builds InteractorSetChapterUnexpectedlyRemoved from three injected
 * providers. create only stores the providers, and nothing is resolved until get, which calls each
 * provider once and passes the results to newInstance. newInstance is the plain constructor call
 * and works without providers.
 */
package e8;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;

import javax.inject.Provider;

import library.InteractorSetChapterUnexpectedlyRemoved;

/**
 * Each get() resolves both schedulers and the library cache at that moment and builds a new
 * InteractorSetChapterUnexpectedlyRemoved.
 */
public final class InteractorSetChapterUnexpectedlyRemovedFactory implements Factory<InteractorSetChapterUnexpectedlyRemoved> {
  /**
   * Resolved on every get call and never cached here.
   */
  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<LibraryCacheProvider> libraryCacheProvider;

  public InteractorSetChapterUnexpectedlyRemovedFactory(Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<LibraryCacheProvider> libraryCacheProvider) {
    this.subscribeOnProvider = subscribeOnProvider;
    this.observeOnProvider = observeOnProvider;
    this.libraryCacheProvider = libraryCacheProvider;
  }

  @Override
  public InteractorSetChapterUnexpectedlyRemoved get() {
    // Argument order must match the constructor: subscribe scheduler, observe scheduler, then
    // cache provider. Both schedulers share a type, so swapping them would still compile.
    return newInstance(subscribeOnProvider.get(), observeOnProvider.get(), libraryCacheProvider.get());
  }

  public static InteractorSetChapterUnexpectedlyRemovedFactory create(Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<LibraryCacheProvider> libraryCacheProvider) {
    return new InteractorSetChapterUnexpectedlyRemovedFactory(subscribeOnProvider, observeOnProvider, libraryCacheProvider);
  }

  /**
   * Static, so it can be called without a factory instance.
   */
  public static InteractorSetChapterUnexpectedlyRemoved newInstance(Scheduler subscribeOn, Scheduler observeOn,
      LibraryCacheProvider libraryCacheProvider) {
    return new InteractorSetChapterUnexpectedlyRemoved(subscribeOn, observeOn, libraryCacheProvider);
  }
}
