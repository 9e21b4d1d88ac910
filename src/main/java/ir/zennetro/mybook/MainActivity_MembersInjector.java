/*
 * Sets MainActivity's twelve injected fields. The constructor stores one provider per field, and
 * injectMembers asks each provider for a value and assigns it through the matching static inject
 * method. Those static methods write the activity's fields directly, so the fields must stay
 * visible to this package. create is the static entry that takes the component's providers.
 */
package ir.zennetro.mybook;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.library.LibrarySyncProvider;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;
import ir.privazo.repository.model.shareprefs.SliderResumePositionStore;
import unnamed.AccountHandler;
import unnamed.ApiProvider;
import unnamed.DownloadHandler;
import unnamed.WorkerManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  // Each field holds a provider, not a value, so nothing is obtained until injectMembers runs.
  // Whether get returns a shared or a new object depends on how the component binds that type.
  private final Provider<PrivazoAppRepository> repositoryProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<EventFlowBus> eventFlowBusProvider;

  private final Provider<RestrictedUtiles> restrictedUtilesProvider;

  private final Provider<WorkerManager> workerManagerProvider;

  private final Provider<BookCoverRepository> bookCoverRepositoryProvider;

  private final Provider<ApiProvider> apiProviderProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  private final Provider<SliderResumePositionStore> sliderResumePositionStoreProvider;

  private final Provider<AccountHandler> accountHandlerProvider;

  private final Provider<CommonServiceProxy> commonServiceProxyProvider;

  private final Provider<LibrarySyncProvider> librarySyncProviderProvider;

  // The parameters come in the same order as the field declarations and are stored without checks.
  public MainActivity_MembersInjector(Provider<PrivazoAppRepository> repositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<EventFlowBus> eventFlowBusProvider,
      Provider<RestrictedUtiles> restrictedUtilesProvider,
      Provider<WorkerManager> workerManagerProvider,
      Provider<BookCoverRepository> bookCoverRepositoryProvider,
      Provider<ApiProvider> apiProviderProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<SliderResumePositionStore> sliderResumePositionStoreProvider,
      Provider<AccountHandler> accountHandlerProvider,
      Provider<CommonServiceProxy> commonServiceProxyProvider,
      Provider<LibrarySyncProvider> librarySyncProviderProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
    this.eventFlowBusProvider = eventFlowBusProvider;
    this.restrictedUtilesProvider = restrictedUtilesProvider;
    this.workerManagerProvider = workerManagerProvider;
    this.bookCoverRepositoryProvider = bookCoverRepositoryProvider;
    this.apiProviderProvider = apiProviderProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
    this.sliderResumePositionStoreProvider = sliderResumePositionStoreProvider;
    this.accountHandlerProvider = accountHandlerProvider;
    this.commonServiceProxyProvider = commonServiceProxyProvider;
    this.librarySyncProviderProvider = librarySyncProviderProvider;
  }

  // Takes exactly the constructor's parameter list and passes it straight through.
  public static MembersInjector<MainActivity> create(Provider<PrivazoAppRepository> repositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<EventFlowBus> eventFlowBusProvider,
      Provider<RestrictedUtiles> restrictedUtilesProvider,
      Provider<WorkerManager> workerManagerProvider,
      Provider<BookCoverRepository> bookCoverRepositoryProvider,
      Provider<ApiProvider> apiProviderProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<SliderResumePositionStore> sliderResumePositionStoreProvider,
      Provider<AccountHandler> accountHandlerProvider,
      Provider<CommonServiceProxy> commonServiceProxyProvider,
      Provider<LibrarySyncProvider> librarySyncProviderProvider) {
    return new MainActivity_MembersInjector(repositoryProvider, prefsProvider, eventFlowBusProvider, restrictedUtilesProvider, workerManagerProvider, bookCoverRepositoryProvider, apiProviderProvider, downloadHandlerProvider, sliderResumePositionStoreProvider, accountHandlerProvider, commonServiceProxyProvider, librarySyncProviderProvider);
  }

  // Fields are set in declaration order with one get per provider. Calling this again on the same
  // activity overwrites every field with what the providers return at that moment.
  @Override
  public void injectMembers(MainActivity instance) {
    // If a provider's get throws, every field after it stays unset.
    injectRepository(instance, repositoryProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectEventFlowBus(instance, eventFlowBusProvider.get());
    injectRestrictedUtiles(instance, restrictedUtilesProvider.get());
    injectWorkerManager(instance, workerManagerProvider.get());
    injectBookCoverRepository(instance, bookCoverRepositoryProvider.get());
    injectApiProvider(instance, apiProviderProvider.get());
    injectDownloadHandler(instance, downloadHandlerProvider.get());
    injectSliderResumePositionStore(instance, sliderResumePositionStoreProvider.get());
    injectAccountHandler(instance, accountHandlerProvider.get());
    injectCommonServiceProxy(instance, commonServiceProxyProvider.get());
    injectLibrarySyncProvider(instance, librarySyncProviderProvider.get());
  }

  // InjectedFieldSignature names the field this method writes, here MainActivity.repository. Each
  // method below follows the same pattern for its own field.
  @InjectedFieldSignature("ir.zennetro.mybook.MainActivity.repository")
  public static void injectRepository(MainActivity instance, PrivazoAppRepository repository) {
    // A plain assignment with no null check, so whatever the provider returned is stored as is.
    instance.repository = repository;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.MainActivity.prefs")
  public static void injectPrefs(MainActivity instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.MainActivity.eventFlowBus")
  public static void injectEventFlowBus(MainActivity instance, EventFlowBus eventFlowBus) {
    // Direct assignment, like the others, so MainActivity.eventFlowBus must not be private.
    instance.eventFlowBus = eventFlowBus;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.MainActivity.restrictedUtiles")
  public static void injectRestrictedUtiles(MainActivity instance, RestrictedUtiles restrictedUtiles) {
    instance.restrictedUtiles = restrictedUtiles;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.MainActivity.workerManager")
  public static void injectWorkerManager(MainActivity instance, WorkerManager workerManager) {
    // Sets workerManager, the fifth field in injectMembers' order.
    instance.workerManager = workerManager;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.MainActivity.bookCoverRepository")
  public static void injectBookCoverRepository(MainActivity instance, BookCoverRepository bookCoverRepository) {
    instance.bookCoverRepository = bookCoverRepository;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.MainActivity.apiProvider")
  public static void injectApiProvider(MainActivity instance, ApiProvider apiProvider) {
    // Sets apiProvider directly on the activity.
    instance.apiProvider = apiProvider;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.MainActivity.downloadHandler")
  public static void injectDownloadHandler(MainActivity instance, DownloadHandler downloadHandler) {
    instance.downloadHandler = downloadHandler;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.MainActivity.sliderResumePositionStore")
  public static void injectSliderResumePositionStore(MainActivity instance, SliderResumePositionStore sliderResumePositionStore) {
    // Sets sliderResumePositionStore directly on the activity.
    instance.sliderResumePositionStore = sliderResumePositionStore;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.MainActivity.accountHandler")
  public static void injectAccountHandler(MainActivity instance, AccountHandler accountHandler) {
    instance.accountHandler = accountHandler;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.MainActivity.commonServiceProxy")
  public static void injectCommonServiceProxy(MainActivity instance, CommonServiceProxy commonServiceProxy) {
    // Sets commonServiceProxy directly on the activity.
    instance.commonServiceProxy = commonServiceProxy;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.MainActivity.librarySyncProvider")
  public static void injectLibrarySyncProvider(MainActivity instance, LibrarySyncProvider librarySyncProvider) {
    // Sets librarySyncProvider, the last field written, so once it is set the activity has all
    // twelve.
    instance.librarySyncProvider = librarySyncProvider;
  }
}
