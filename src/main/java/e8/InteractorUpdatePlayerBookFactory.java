/*
 * Dagger-style factory for InteractorUpdatePlayerBook, built the same way. create stores three
 * providers, and get resolves each one once per call and hands the values to newInstance, which
 * just calls the constructor. No instance is kept, so every get yields a new interactor.
 */
package e8;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;

import javax.inject.Provider;

import library.InteractorUpdatePlayerBook;

/**
 * Each get() resolves both schedulers and the library cache at that moment and builds a new
 * InteractorUpdatePlayerBook.
 */
public final class InteractorUpdatePlayerBookFactory implements Factory<InteractorUpdatePlayerBook> {
  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<LibraryCacheProvider> libraryCacheProvider;

  public InteractorUpdatePlayerBookFactory(Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<LibraryCacheProvider> libraryCacheProvider) {
    this.subscribeOnProvider = subscribeOnProvider;
    this.observeOnProvider = observeOnProvider;
    this.libraryCacheProvider = libraryCacheProvider;
  }

  @Override
  public InteractorUpdatePlayerBook get() {
    // The two Scheduler providers share a type, so their order here is the only thing that keeps
    // the subscribe and observe schedulers apart.
    return newInstance(subscribeOnProvider.get(), observeOnProvider.get(), libraryCacheProvider.get());
  }

  public static InteractorUpdatePlayerBookFactory create(Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<LibraryCacheProvider> libraryCacheProvider) {
    return new InteractorUpdatePlayerBookFactory(subscribeOnProvider, observeOnProvider, libraryCacheProvider);
  }

  /**
   * Usable directly when the dependencies are already at hand, without going through the
   * providers.
   */
  public static InteractorUpdatePlayerBook newInstance(Scheduler subscribeOn, Scheduler observeOn,
      LibraryCacheProvider libraryCacheProvider) {
    return new InteractorUpdatePlayerBook(subscribeOn, observeOn, libraryCacheProvider);
  }
}
