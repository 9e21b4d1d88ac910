/*
 * Creates LibrarySelectionViewModel instances for Dagger from one Provider per constructor
 * dependency. Each get() call asks all eleven providers for a value and passes the results to
 * newInstance, which calls the constructor directly. The static create() builds the factory itself
 * from the same providers. Whether two view models share a dependency depends on the scope of that
 * dependency's provider, not on this class.
 */
package ir.privazo.library.selection;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;

import javax.inject.Provider;

import unnamed.AppDispatchers;
import unnamed.DbRepositoryHolder;
import unnamed.DownloadHandler;
import unnamed.RepositoryHolder;
import unnamed.ShelfRepository;

/**
 * The only qualifier recorded for this factory's dependencies is Hilt's ApplicationContext.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
public final class LibrarySelectionViewModel_Factory implements Factory<LibrarySelectionViewModel> {
  /**
   * Providers are stored unresolved; no dependency is obtained until get() runs, so each view
   * model receives values fetched at the moment it is created.
   */
  private final Provider<RepositoryHolder> repositoryProvider;

  private final Provider<ShelfRepository> shelfRepositoryProvider;

  private final Provider<DbRepositoryHolder> dbRepositoryProvider;

  private final Provider<EventFlowBus> eventFlowBusProvider;

  private final Provider<AppDispatchers> dispatcherProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  private final Provider<CommonServiceProxy> commonServiceProxyProvider;

  private final Provider<BookCoverRepository> bookCoverRepositoryProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Providers are passed and stored positionally in the constructor's parameter order, so adding,
   * removing or reordering a dependency of the view model means changing this constructor,
   * create() and newInstance together.
   */
  public LibrarySelectionViewModel_Factory(Provider<RepositoryHolder> repositoryProvider,
      Provider<ShelfRepository> shelfRepositoryProvider,
      Provider<DbRepositoryHolder> dbRepositoryProvider,
      Provider<EventFlowBus> eventFlowBusProvider, Provider<AppDispatchers> dispatcherProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<CommonServiceProxy> commonServiceProxyProvider,
      Provider<BookCoverRepository> bookCoverRepositoryProvider, Provider<Prefs> prefsProvider,
      Provider<Context> contextProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.shelfRepositoryProvider = shelfRepositoryProvider;
    this.dbRepositoryProvider = dbRepositoryProvider;
    this.eventFlowBusProvider = eventFlowBusProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
    this.commonServiceProxyProvider = commonServiceProxyProvider;
    this.bookCoverRepositoryProvider = bookCoverRepositoryProvider;
    this.prefsProvider = prefsProvider;
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LibrarySelectionViewModel get() {
    // Every call builds a new view model, and the providers are queried left to right in parameter
    // order, so any side effects of a provider happen in that order.
    return newInstance(repositoryProvider.get(), shelfRepositoryProvider.get(), dbRepositoryProvider.get(), eventFlowBusProvider.get(), dispatcherProvider.get(), downloadHandlerProvider.get(), commonServiceProxyProvider.get(), bookCoverRepositoryProvider.get(), prefsProvider.get(), contextProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory without resolving any of
   * them.
   */
  public static LibrarySelectionViewModel_Factory create(
      Provider<RepositoryHolder> repositoryProvider,
      Provider<ShelfRepository> shelfRepositoryProvider,
      Provider<DbRepositoryHolder> dbRepositoryProvider,
      Provider<EventFlowBus> eventFlowBusProvider, Provider<AppDispatchers> dispatcherProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<CommonServiceProxy> commonServiceProxyProvider,
      Provider<BookCoverRepository> bookCoverRepositoryProvider, Provider<Prefs> prefsProvider,
      Provider<Context> contextProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LibrarySelectionViewModel_Factory(repositoryProvider, shelfRepositoryProvider, dbRepositoryProvider, eventFlowBusProvider, dispatcherProvider, downloadHandlerProvider, commonServiceProxyProvider, bookCoverRepositoryProvider, prefsProvider, contextProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model from already resolved values, bypassing the providers entirely; the
   * arguments go to the constructor in the same order they arrive.
   */
  public static LibrarySelectionViewModel newInstance(RepositoryHolder repositoryHolder,
      ShelfRepository shelfRepository, DbRepositoryHolder dbRepositoryHolder,
      EventFlowBus eventFlowBus, AppDispatchers dispatcher, DownloadHandler downloadHandler,
      CommonServiceProxy commonServiceProxy, BookCoverRepository bookCoverRepository, Prefs prefs,
      Context context, SavedStateHandle savedStateHandle) {
    return new LibrarySelectionViewModel(repositoryHolder, shelfRepository, dbRepositoryHolder, eventFlowBus, dispatcher, downloadHandler, commonServiceProxy, bookCoverRepository, prefs, context, savedStateHandle);
  }
}
