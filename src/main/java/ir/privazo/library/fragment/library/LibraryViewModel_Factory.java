/*
 * Dagger factory that builds LibraryViewModel. It keeps one Provider for each constructor
 * dependency, and get() asks each provider for a value and hands them in constructor order to
 * newInstance. create wraps a set of providers into a factory, while newInstance builds the view
 * model directly from dependencies already resolved.
 */
package ir.privazo.library.fragment.library;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.generics.utility.StringProvider;
import ir.privazo.repository.library.LibrarySyncProvider;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;

import javax.inject.Provider;

import unnamed.DownloadHandler;
import unnamed.LibraryPagerFactory;
import unnamed.DispatcherProvider;
import unnamed.RepositoryHolder;

/**
 * Marked as generated by Dagger; instances are made through create rather than by hand.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LibraryViewModel_Factory implements Factory<LibraryViewModel> {
  /**
   * Each field holds the provider for one LibraryViewModel constructor parameter and is read again
   * on every get() call.
   */
  private final Provider<LibraryPagerFactory> libraryPagerFactoryProvider;

  private final Provider<RepositoryHolder> repositoryProvider;

  private final Provider<BookCoverRepository> bookCoverRepositoryProvider;

  private final Provider<LibrarySyncProvider> librarySyncProvider;

  private final Provider<EventFlowBus> eventFlowBusProvider;

  private final Provider<CommonServiceProxy> commonServiceProxyProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Stores the providers only; no dependency is resolved until get() runs.
   */
  public LibraryViewModel_Factory(Provider<LibraryPagerFactory> libraryPagerFactoryProvider,
      Provider<RepositoryHolder> repositoryProvider,
      Provider<BookCoverRepository> bookCoverRepositoryProvider,
      Provider<LibrarySyncProvider> librarySyncProvider,
      Provider<EventFlowBus> eventFlowBusProvider,
      Provider<CommonServiceProxy> commonServiceProxyProvider, Provider<Prefs> prefsProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<StringProvider> stringProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.libraryPagerFactoryProvider = libraryPagerFactoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.bookCoverRepositoryProvider = bookCoverRepositoryProvider;
    this.librarySyncProvider = librarySyncProvider;
    this.eventFlowBusProvider = eventFlowBusProvider;
    this.commonServiceProxyProvider = commonServiceProxyProvider;
    this.prefsProvider = prefsProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.stringProvider = stringProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LibraryViewModel get() {
    // Every call asks each provider again and builds a new view model; whether the dependencies
    // themselves are shared depends on how each provider is scoped. Any exception from the
    // constructor, such as an unknown collection id, reaches the caller.
    return newInstance(libraryPagerFactoryProvider.get(), repositoryProvider.get(), bookCoverRepositoryProvider.get(), librarySyncProvider.get(), eventFlowBusProvider.get(), commonServiceProxyProvider.get(), prefsProvider.get(), downloadHandlerProvider.get(), dispatcherProvider.get(), stringProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static entry point used to obtain a factory; it only wraps the given providers.
   */
  public static LibraryViewModel_Factory create(Provider<LibraryPagerFactory> libraryPagerFactoryProvider,
      Provider<RepositoryHolder> repositoryProvider,
      Provider<BookCoverRepository> bookCoverRepositoryProvider,
      Provider<LibrarySyncProvider> librarySyncProvider,
      Provider<EventFlowBus> eventFlowBusProvider,
      Provider<CommonServiceProxy> commonServiceProxyProvider, Provider<Prefs> prefsProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<StringProvider> stringProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LibraryViewModel_Factory(libraryPagerFactoryProvider, repositoryProvider, bookCoverRepositoryProvider, librarySyncProvider, eventFlowBusProvider, commonServiceProxyProvider, prefsProvider, downloadHandlerProvider, dispatcherProvider, stringProvider, savedStateHandleProvider);
  }

  /**
   * Argument order must match the LibraryViewModel constructor exactly, since the values are
   * passed straight through.
   */
  public static LibraryViewModel newInstance(LibraryPagerFactory libraryPagerFactory,
      RepositoryHolder repository, BookCoverRepository bookCoverRepository,
      LibrarySyncProvider librarySyncProvider, EventFlowBus eventFlowBus,
      CommonServiceProxy commonServiceProxy, Prefs prefs, DownloadHandler downloadHandler,
      DispatcherProvider dispatcherProvider, StringProvider stringProvider,
      SavedStateHandle savedStateHandle) {
    return new LibraryViewModel(libraryPagerFactory, repository, bookCoverRepository, librarySyncProvider, eventFlowBus, commonServiceProxy, prefs, downloadHandler, dispatcherProvider, stringProvider, savedStateHandle);
  }
}
