/*
 * Dagger factory that builds the books cache from providers of the event bus, the repository
 * holder and the download handler. get pulls one value from each provider and passes them to the
 * constructor through newInstance. The scope metadata records the Singleton scope; the factory
 * itself makes a new instance on every get call, so reuse depends on the component that wraps it.
 */
package ir.privazo.library.download;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;

import javax.inject.Provider;

import unnamed.DownloadHandler;
import unnamed.RepositoryHolder;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ConfirmedDownloadedBooksCache_Factory implements Factory<ConfirmedDownloadedBooksCache> {
  private final Provider<EventFlowBus> eventFlowBusProvider;

  private final Provider<RepositoryHolder> libraryRepositoryProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  /**
   * Keeps the providers unresolved; nothing is fetched until get is called.
   */
  public ConfirmedDownloadedBooksCache_Factory(Provider<EventFlowBus> eventFlowBusProvider,
      Provider<RepositoryHolder> libraryRepositoryProvider,
      Provider<DownloadHandler> downloadHandlerProvider) {
    this.eventFlowBusProvider = eventFlowBusProvider;
    this.libraryRepositoryProvider = libraryRepositoryProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
  }

  @Override
  public ConfirmedDownloadedBooksCache get() {
    // Each call resolves all three providers and runs the cache constructor, which subscribes to
    // the bus and launches its refresh coroutine.
    return newInstance(eventFlowBusProvider.get(), libraryRepositoryProvider.get(), downloadHandlerProvider.get());
  }

  /**
   * Static entry point that only wraps the providers in a new factory.
   */
  public static ConfirmedDownloadedBooksCache_Factory create(
      Provider<EventFlowBus> eventFlowBusProvider,
      Provider<RepositoryHolder> libraryRepositoryProvider,
      Provider<DownloadHandler> downloadHandlerProvider) {
    return new ConfirmedDownloadedBooksCache_Factory(eventFlowBusProvider, libraryRepositoryProvider, downloadHandlerProvider);
  }

  /**
   * Builds the cache directly from ready values, bypassing providers.
   */
  public static ConfirmedDownloadedBooksCache newInstance(EventFlowBus eventFlowBus,
      RepositoryHolder libraryRepository, DownloadHandler downloadHandler) {
    return new ConfirmedDownloadedBooksCache(eventFlowBus, libraryRepository, downloadHandler);
  }
}
