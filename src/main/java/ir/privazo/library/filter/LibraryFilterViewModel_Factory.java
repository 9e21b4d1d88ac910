/*
 * Dagger factory that creates the filter view model from providers of the repository holder,
 * dispatcher provider, preferences, event bus and download handler. get resolves each provider
 * once and passes the values, in constructor order, to newInstance. The scope metadata is empty,
 * so no scope is recorded and each get call produces a separate view model.
 */
package ir.privazo.library.filter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.shareprefs.Prefs;

import javax.inject.Provider;

import unnamed.DispatcherProvider;
import unnamed.DownloadHandler;
import unnamed.RepositoryHolder;

/**
 * No scope name is given, unlike the cache factory's Singleton entry.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LibraryFilterViewModel_Factory implements Factory<LibraryFilterViewModel> {
  /**
   * Providers stay unresolved until get, so creating the factory triggers no construction of
   * dependencies.
   */
  private final Provider<RepositoryHolder> repositoryProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<EventFlowBus> eventFlowBusProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  /**
   * Stores the five providers in the same order the view model's constructor expects its
   * arguments.
   */
  public LibraryFilterViewModel_Factory(Provider<RepositoryHolder> repositoryProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Prefs> prefsProvider,
      Provider<EventFlowBus> eventFlowBusProvider,
      Provider<DownloadHandler> downloadHandlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.prefsProvider = prefsProvider;
    this.eventFlowBusProvider = eventFlowBusProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
  }

  @Override
  public LibraryFilterViewModel get() {
    // Every call constructs a new view model, which restores filters from preferences, launches
    // InitialLoader and subscribes to LibraryRefreshEvent.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get(), prefsProvider.get(), eventFlowBusProvider.get(), downloadHandlerProvider.get());
  }

  /**
   * Static entry point that only wraps the providers in a new factory.
   */
  public static LibraryFilterViewModel_Factory create(Provider<RepositoryHolder> repositoryProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Prefs> prefsProvider,
      Provider<EventFlowBus> eventFlowBusProvider,
      Provider<DownloadHandler> downloadHandlerProvider) {
    return new LibraryFilterViewModel_Factory(repositoryProvider, dispatcherProvider, prefsProvider, eventFlowBusProvider, downloadHandlerProvider);
  }

  /**
   * Builds the view model directly from ready values, bypassing providers; the constructor checks
   * each argument for null.
   */
  public static LibraryFilterViewModel newInstance(RepositoryHolder repository,
      DispatcherProvider dispatcherProvider, Prefs prefs, EventFlowBus eventFlowBus,
      DownloadHandler downloadHandler) {
    return new LibraryFilterViewModel(repository, dispatcherProvider, prefs, eventFlowBus, downloadHandler);
  }
}
