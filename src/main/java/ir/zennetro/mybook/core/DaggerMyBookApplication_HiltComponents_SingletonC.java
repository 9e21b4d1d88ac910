/*
 * Builds the app's shared object graph and gives its parts to the application, activities,
 * fragments, workers and ViewModels. Builder takes the ApplicationContextModule and creates
 * SingletonCImpl, whose initialize gives every binding a SwitchingProvider keyed by an integer id;
 * nothing is constructed there. An object is built on the first get() of its provider, and the
 * case building it calls get() on its dependencies' providers, so whole chains are built on
 * demand. DoubleCheck keeps one instance per binding, except for the three worker factories, and
 * the inject methods only assign fields from these providers.
 */
package ir.zennetro.mybook.core;

import android.content.Context;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import ir.privazo.apiprovider.ApiProviderImpl;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.dbprovider.DefaultRealmDB;
import ir.privazo.downloader.base.MyDownloadHandler;
import ir.privazo.library.download.ConfirmedDownloadedBooksCache_Factory;
import ir.privazo.generics.utility.StringProvider;
import ir.privazo.library.filter.LibraryFilterDetailFragment;
import ir.privazo.library.filter.LibraryFilterViewModel;
import ir.privazo.library.filter.LibraryFilterViewModel_Factory;
import ir.privazo.library.fragment.library.LibraryFragment;
import ir.privazo.library.fragment.categories.LibraryCategoriesV2ViewModel;
import ir.privazo.library.fragment.library.LibraryViewModel;
import ir.privazo.library.fragment.library.LibraryViewModel_Factory;
import ir.privazo.library.selection.BulkShelfPickerBottomSheet;
import ir.privazo.library.selection.LibrarySelectionViewModel;
import ir.privazo.library.selection.LibrarySelectionViewModel_Factory;
import ir.privazo.register.RegisterActivity;
import ir.privazo.register.RegisterProviderImpl;
import ir.privazo.register.account.AccountHandlerImpl;
import ir.privazo.repository.library.LibrarySyncProvider;
import ir.privazo.repository.library.datasource.library.DefaultLibraryLocalDataSource;
import ir.privazo.repository.library.datasource.library.DefaultLibraryRemoteDataSource;
import ir.privazo.repository.library.repo.library.DefaultLibraryRepository;
import ir.privazo.repository.model.InkReaderStorage;
import ir.privazo.repository.model.api.ApiRepository;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;
import ir.privazo.repository.model.shareprefs.SliderResumePositionStore;
import ir.privazo.worker.myworkers.DefaultWorkerManager;
import ir.privazo.worker.myworkers.KeepUpdateWorker;
import ir.privazo.worker.myworkers.KeepUpdateWorker_MembersInjector;
import ir.privazo.worker.myworkers.LogoutCleanupWorker;
import ir.privazo.worker.myworkers.PdfHighlightPullWorker;
import ir.privazo.worker.myworkers.PdfHighlightPullWorker_MembersInjector;
import ir.zennetro.mybook.LibraryPagerFactoryImpl;
import ir.zennetro.mybook.MainActivity;
import ir.zennetro.mybook.MainActivity_MembersInjector;
import ir.zennetro.mybook.fragments.AccountFragment;
import ir.zennetro.mybook.fragments.AccountFragment_MembersInjector;
import ir.zennetro.mybook.fragments.ProfileFragment;
import ir.zennetro.mybook.fragments.ProfileFragment_MembersInjector;
import ir.zennetro.mybook.fragments.SubscriptionFirstPageFragment;
import ir.zennetro.mybook.fragments.SubscriptionFirstPageFragment_MembersInjector;
import ir.zennetro.mybook.fragments.WebViewFragment;
import ir.zennetro.mybook.fragments.WebViewFragment_MembersInjector;
import ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment;
import ir.zennetro.mybook.invitation.history.InvitationHistoryFragment;
import ir.zennetro.mybook.invitation.history.InvitationHistoryViewModel;
import ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment_MembersInjector;
import ir.zennetro.mybook.dialogfragments.profileavatar.ChooseProfileAvatarViewModel;
import ir.zennetro.mybook.profile.ProfileListProvider;
import ir.privazo.library.dialogfragments.usercategoriesmanager.UserCategoriesManagerBottomSheet;
import ir.privazo.library.dialogfragments.usercategoriesmanager.UserCategoriesManagerViewModel;
import ir.privazo.library.dialogfragments.usercategoriesmanager.UserCategoriesManagerViewModel_Factory;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity_MembersInjector;
import ir.zennetro.mybook.reader.epub.ui.EpubContentDialogFragment;
import ir.zennetro.mybook.reader.epub.ui.EpubContentDialogFragment_MembersInjector;
import ir.zennetro.mybook.reader.pdf.NewPDFReaderActivity;
import ir.zennetro.mybook.splash.SplashActivity;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import unnamed.AppDispatchers;
import unnamed.CallbackHelper;
import unnamed.KeepUpdateWorkerFactory;
import unnamed.LogoutCleanupWorkerFactory;
import unnamed.PdfHighlightPullWorkerFactory;
import unnamed.ShelfRepository;

/**
 * The singleton component of MyBookApplication, as Dagger generates it in fast-init mode (written by
 * hand): one SwitchingProvider makes every binding by its id, singletons are kept by DoubleCheck,
 * and CoreModule's @Binds and the workers' _HiltModule map entries are resolved to their
 * implementations.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DaggerMyBookApplication_HiltComponents_SingletonC {
  // Private and empty, so the component is reached only through builder().
  private DaggerMyBookApplication_HiltComponents_SingletonC() {
  }

  // Each call gives a new Builder, and each build() makes a separate graph with its own
  // singletons.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the one module the graph needs; applicationContextModule(...) must be called before
  // build().
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * A null module fails here through checkNotNull rather than later in build(); returning this
     * lets the calls be chained.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws when the module was never set, because context() and the
     * Application given to ApiRepository both come from it; otherwise every call creates a new
     * component.
     */
    public MyBookApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Holds the provider of every binding; each provider reaches back into this object to get its
  // dependencies.
  private static final class SingletonCImpl extends MyBookApplication_HiltComponents.SingletonC {
    /**
     * Kept so that context() and the ApiRepository case can get the Context and the Application
     * from it when objects are built, long after construction.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * The same object as this, given to each SwitchingProvider so its cases can read the sibling
     * provider fields.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * The provider fields below are each assigned once, in initialize. Providers read one another
     * through them, so all must be set before the first get(); the constructor ensures this by
     * running initialize before the component can be returned.
     */
    private Provider<EventFlowBus> eventFlowBusProvider;

    private Provider<DefaultRealmDB> defaultRealmDBProvider;

    private Provider<CommonServiceProxy> commonServiceProxyProvider;

    private Provider<Prefs> prefsProvider;

    private Provider<RestrictedUtiles> restrictedUtilesProvider;

    private Provider<SliderResumePositionStore> sliderResumePositionStoreProvider;

    private Provider<BookCoverRepository> bookCoverRepositoryProvider;

    private Provider<InkReaderStorage> inkReaderStorageProvider;

    private Provider<DbRepository> dbRepositoryProvider;

    private Provider<ApiProviderImpl> apiProviderImplProvider;

    private Provider<ApiRepository> apiRepositoryProvider;

    private Provider<PrivazoAppRepository> privazoAppRepositoryProvider;

    private Provider<DefaultLibraryLocalDataSource> defaultLibraryLocalDataSourceProvider;

    private Provider<DefaultLibraryRemoteDataSource> defaultLibraryRemoteDataSourceProvider;

    private Provider<DefaultLibraryRepository> defaultLibraryRepositoryProvider;

    private Provider<LibrarySyncProvider> librarySyncProviderProvider;

    private Provider<AccountHandlerImpl> accountHandlerImplProvider;

    private Provider<MyDownloadHandler> myDownloadHandlerProvider;

    private Provider<RegisterProviderImpl> registerProviderImplProvider;

    private Provider<DefaultWorkerManager> defaultWorkerManagerProvider;

    private Provider<KeepUpdateWorkerFactory> keepUpdateWorkerFactoryProvider;

    private Provider<PdfHighlightPullWorkerFactory> pdfHighlightPullWorkerFactoryProvider;

    private Provider<LogoutCleanupWorkerFactory> logoutCleanupWorkerFactoryProvider;

    private Provider<ProfileListProvider> profileListProvider;

    private Provider<LibraryPagerFactoryImpl> libraryPagerFactoryImplProvider;

    private Provider<AppDispatchers> appDispatchersProvider;

    private Provider<StringProvider> stringProvider;

    private Provider<ShelfRepository> shelfRepositoryProvider;

    /**
     * The module is stored before initialize, though no provider uses it until its first get().
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
    }

    /**
     * Read again on every call; each binding that takes a Context gets the application context
     * from the module, never an activity.
     */
    private Context context() {
      return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    /** The workers' _HiltModule entries: each worker's class name and its assisted factory. */
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf() {
      // Sized for its three entries. The keys are fully qualified class names because
      // HiltWorkerFactory looks up a factory by the worker class name it is asked to create; a
      // worker whose name is missing here gets no factory from this map.
      Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> map = new HashMap<>(3);
      // The raw cast lets a provider of one specific factory type stand as a provider of the map's
      // value type. The map holds providers rather than factories, so a factory is made only when
      // a worker is requested.
      map.put("ir.privazo.worker.myworkers.KeepUpdateWorker", (Provider) keepUpdateWorkerFactoryProvider);
      map.put("ir.privazo.worker.myworkers.LogoutCleanupWorker", (Provider) logoutCleanupWorkerFactoryProvider);
      map.put("ir.privazo.worker.myworkers.PdfHighlightPullWorker", (Provider) pdfHighlightPullWorkerFactoryProvider);
      // Built anew on each call and returned unmodifiable.
      return Collections.unmodifiableMap(map);
    }

    /**
     * Builds a new HiltWorkerFactory over a fresh map on each call; only injectMyBookApplication
     * calls it.
     */
    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck runs the SwitchingProvider once, on the first get(), and returns that instance
      // after that. Its locking makes concurrent first calls share one object.
      this.eventFlowBusProvider = DoubleCheck.provider(new SwitchingProvider<EventFlowBus>(singletonCImpl, 0));
      this.defaultRealmDBProvider = DoubleCheck.provider(new SwitchingProvider<DefaultRealmDB>(singletonCImpl, 1));
      this.commonServiceProxyProvider = DoubleCheck.provider(new SwitchingProvider<CommonServiceProxy>(singletonCImpl, 2));
      this.prefsProvider = DoubleCheck.provider(new SwitchingProvider<Prefs>(singletonCImpl, 3));
      this.restrictedUtilesProvider = DoubleCheck.provider(new SwitchingProvider<RestrictedUtiles>(singletonCImpl, 4));
      this.sliderResumePositionStoreProvider = DoubleCheck.provider(new SwitchingProvider<SliderResumePositionStore>(singletonCImpl, 5));
      this.bookCoverRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BookCoverRepository>(singletonCImpl, 6));
      this.inkReaderStorageProvider = DoubleCheck.provider(new SwitchingProvider<InkReaderStorage>(singletonCImpl, 7));
      this.dbRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DbRepository>(singletonCImpl, 8));
      this.apiProviderImplProvider = DoubleCheck.provider(new SwitchingProvider<ApiProviderImpl>(singletonCImpl, 9));
      this.apiRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ApiRepository>(singletonCImpl, 10));
      this.privazoAppRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PrivazoAppRepository>(singletonCImpl, 11));
      this.defaultLibraryLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<DefaultLibraryLocalDataSource>(singletonCImpl, 12));
      this.defaultLibraryRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<DefaultLibraryRemoteDataSource>(singletonCImpl, 13));
      this.defaultLibraryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DefaultLibraryRepository>(singletonCImpl, 14));
      this.librarySyncProviderProvider = DoubleCheck.provider(new SwitchingProvider<LibrarySyncProvider>(singletonCImpl, 15));
      this.accountHandlerImplProvider = DoubleCheck.provider(new SwitchingProvider<AccountHandlerImpl>(singletonCImpl, 16));
      this.myDownloadHandlerProvider = DoubleCheck.provider(new SwitchingProvider<MyDownloadHandler>(singletonCImpl, 17));
      this.registerProviderImplProvider = DoubleCheck.provider(new SwitchingProvider<RegisterProviderImpl>(singletonCImpl, 18));
      this.defaultWorkerManagerProvider = DoubleCheck.provider(new SwitchingProvider<DefaultWorkerManager>(singletonCImpl, 19));
      // The worker factories are not wrapped in DoubleCheck. Every get() makes a new anonymous
      // factory, which holds only the component reference.
      this.keepUpdateWorkerFactoryProvider = new SwitchingProvider<KeepUpdateWorkerFactory>(singletonCImpl, 20);
      this.pdfHighlightPullWorkerFactoryProvider = new SwitchingProvider<PdfHighlightPullWorkerFactory>(singletonCImpl, 21);
      this.profileListProvider = DoubleCheck.provider(new SwitchingProvider<ProfileListProvider>(singletonCImpl, 22));
      this.libraryPagerFactoryImplProvider = DoubleCheck.provider(new SwitchingProvider<LibraryPagerFactoryImpl>(singletonCImpl, 23));
      this.appDispatchersProvider = DoubleCheck.provider(new SwitchingProvider<AppDispatchers>(singletonCImpl, 24));
      this.stringProvider = DoubleCheck.provider(new SwitchingProvider<StringProvider>(singletonCImpl, 25));
      this.shelfRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ShelfRepository>(singletonCImpl, 26));
      // Assigned last, but its place here changes nothing; only the id ties it to its case.
      this.logoutCleanupWorkerFactoryProvider = new SwitchingProvider<LogoutCleanupWorkerFactory>(singletonCImpl, 27);
    }

    @Override
    public void injectMyBookApplication(MyBookApplication instance) {
      // A new HiltWorkerFactory for each injection, backed by the providers of the three worker
      // factories.
      instance.workerFactory = hiltWorkerFactory();
      instance.prefs = prefsProvider.get();
      instance.commonServiceProxy = commonServiceProxyProvider.get();
      instance.apiProvider = apiProviderImplProvider.get();
      instance.events = eventFlowBusProvider.get();
    }

    @Override
    public void injectMainActivity(MainActivity instance) {
      // privazoAppRepositoryProvider.get() builds DbRepository, ApiRepository, ApiProviderImpl,
      // CommonServiceProxy, RestrictedUtiles, BookCoverRepository and their own dependencies if
      // nothing has built them yet. The fields set after it receive those same shared instances.
      MainActivity_MembersInjector.injectRepository(instance, privazoAppRepositoryProvider.get());
      MainActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
      MainActivity_MembersInjector.injectEventFlowBus(instance, eventFlowBusProvider.get());
      MainActivity_MembersInjector.injectRestrictedUtiles(instance, restrictedUtilesProvider.get());
      MainActivity_MembersInjector.injectWorkerManager(instance, defaultWorkerManagerProvider.get());
      MainActivity_MembersInjector.injectBookCoverRepository(instance, bookCoverRepositoryProvider.get());
      MainActivity_MembersInjector.injectApiProvider(instance, apiProviderImplProvider.get());
      MainActivity_MembersInjector.injectDownloadHandler(instance, myDownloadHandlerProvider.get());
      MainActivity_MembersInjector.injectSliderResumePositionStore(instance, sliderResumePositionStoreProvider.get());
      MainActivity_MembersInjector.injectAccountHandler(instance, accountHandlerImplProvider.get());
      MainActivity_MembersInjector.injectCommonServiceProxy(instance, commonServiceProxyProvider.get());
      MainActivity_MembersInjector.injectLibrarySyncProvider(instance, librarySyncProviderProvider.get());
    }

    @Override
    public void injectSplashActivity(SplashActivity instance) {
      // Fields are assigned directly rather than through a members-injector helper; the repository
      // is the same instance MainActivity gets.
      instance.commonServiceProxy = commonServiceProxyProvider.get();
      instance.repository = privazoAppRepositoryProvider.get();
    }

    @Override
    public void injectRegisterActivity(RegisterActivity instance) {
      instance.repository = privazoAppRepositoryProvider.get();
      instance.eventFlowBus = eventFlowBusProvider.get();
      instance.commonServiceProxy = commonServiceProxyProvider.get();
    }

    @Override
    public void injectEpubReaderActivity(EpubReaderActivity instance) {
      // Every field here is a shared singleton, so the reader uses the same InkReaderStorage as
      // AccountFragment and ProfileFragment.
      EpubReaderActivity_MembersInjector.injectBookCoverRepository(instance, bookCoverRepositoryProvider.get());
      EpubReaderActivity_MembersInjector.injectCommonServiceProxy(instance, commonServiceProxyProvider.get());
      EpubReaderActivity_MembersInjector.injectEventFlowBus(instance, eventFlowBusProvider.get());
      EpubReaderActivity_MembersInjector.injectInkReaderStorage(instance, inkReaderStorageProvider.get());
      EpubReaderActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
      EpubReaderActivity_MembersInjector.injectRepository(instance, privazoAppRepositoryProvider.get());
      EpubReaderActivity_MembersInjector.injectRestrictedUtiles(instance, restrictedUtilesProvider.get());
    }

    @Override
    public void injectNewPDFReaderActivity(NewPDFReaderActivity instance) {
      instance.repository = privazoAppRepositoryProvider.get();
      instance.eventFlowBus = eventFlowBusProvider.get();
    }

    @Override
    public void injectEpubContentDialogFragment(EpubContentDialogFragment instance) {
      EpubContentDialogFragment_MembersInjector.injectRepository(instance, privazoAppRepositoryProvider.get());
    }

    @Override
    public void injectAccountFragment(AccountFragment instance) {
      AccountFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
      AccountFragment_MembersInjector.injectEventFlowBus(instance, eventFlowBusProvider.get());
      AccountFragment_MembersInjector.injectCommonServiceProxy(instance, commonServiceProxyProvider.get());
      AccountFragment_MembersInjector.injectRepository(instance, privazoAppRepositoryProvider.get());
      AccountFragment_MembersInjector.injectInkReaderStorage(instance, inkReaderStorageProvider.get());
      AccountFragment_MembersInjector.injectRestrictedUtiles(instance, restrictedUtilesProvider.get());
    }

    @Override
    public void injectProfileFragment(ProfileFragment instance) {
      // ProfileListProvider is built on the first get() of its provider, from the shared
      // CommonServiceProxy and InkReaderStorage.
      ProfileFragment_MembersInjector.injectCommonServiceProxy(instance, commonServiceProxyProvider.get());
      ProfileFragment_MembersInjector.injectEventFlowBus(instance, eventFlowBusProvider.get());
      ProfileFragment_MembersInjector.injectInkReaderStorage(instance, inkReaderStorageProvider.get());
      ProfileFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
      ProfileFragment_MembersInjector.injectProfileListProvider(instance, profileListProvider.get());
      ProfileFragment_MembersInjector.injectRepository(instance, privazoAppRepositoryProvider.get());
      ProfileFragment_MembersInjector.injectRestrictedUtiles(instance, restrictedUtilesProvider.get());
    }

    @Override
    public void injectSubscriptionFirstPageFragment(SubscriptionFirstPageFragment instance) {
      SubscriptionFirstPageFragment_MembersInjector.injectCommonServiceProxy(instance, commonServiceProxyProvider.get());
      SubscriptionFirstPageFragment_MembersInjector.injectEventFlowBus(instance, eventFlowBusProvider.get());
    }

    /**
     * The bodies of this method and the next three are empty, so the component assigns nothing to
     * instances of these four types.
     */
    @Override
    public void injectLibraryFragment(LibraryFragment instance) {
    }

    @Override
    public void injectUserCategoriesManagerBottomSheet(UserCategoriesManagerBottomSheet instance) {
    }

    @Override
    public void injectInvitationHistoryFragment(InvitationHistoryFragment instance) {
    }

    @Override
    public void injectBulkShelfPickerBottomSheet(BulkShelfPickerBottomSheet instance) {
    }

    @Override
    public void injectLibraryBookBottomSheetDialogFragment(LibraryBookBottomSheetDialogFragment instance) {
      // Besides the repository, which already holds a DbRepository from case 11, this bottom sheet
      // also receives DbRepository directly; both are the same instance.
      LibraryBookBottomSheetDialogFragment_MembersInjector.injectDownloadHandler(instance, myDownloadHandlerProvider.get());
      LibraryBookBottomSheetDialogFragment_MembersInjector.injectBookCoverRepository(instance, bookCoverRepositoryProvider.get());
      LibraryBookBottomSheetDialogFragment_MembersInjector.injectRepository(instance, privazoAppRepositoryProvider.get());
      LibraryBookBottomSheetDialogFragment_MembersInjector.injectCommonServiceProxy(instance, commonServiceProxyProvider.get());
      LibraryBookBottomSheetDialogFragment_MembersInjector.injectEventFlowBus(instance, eventFlowBusProvider.get());
      LibraryBookBottomSheetDialogFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
      LibraryBookBottomSheetDialogFragment_MembersInjector.injectDbRepository(instance, dbRepositoryProvider.get());
    }

    @Override
    public void injectLibraryFilterDetailFragment(LibraryFilterDetailFragment instance) {
      instance.commonServiceProxy = commonServiceProxyProvider.get();
    }

    @Override
    public void injectWebViewFragment(WebViewFragment instance) {
      WebViewFragment_MembersInjector.injectRepository(instance, privazoAppRepositoryProvider.get());
      WebViewFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
      // The DefaultWorkerManager is the same one that MainActivity and PdfHighlightPullWorker
      // receive.
      WebViewFragment_MembersInjector.injectWorkerManager(instance, defaultWorkerManagerProvider.get());
      WebViewFragment_MembersInjector.injectCommonServiceProxy(instance, commonServiceProxyProvider.get());
      WebViewFragment_MembersInjector.injectEventFlowBus(instance, eventFlowBusProvider.get());
    }

    /** The @HiltViewModel classes of the screens in the build, with their creators. */
    @Override
    public Map<Class<?>, HiltViewModels.Creator> hiltViewModelMap() {
      // The map and its lambdas are new on each call. Each creator builds a new ViewModel whenever
      // it runs, and only the arguments it passes are shared singletons.
      Map<Class<?>, HiltViewModels.Creator> map = new HashMap<>(5);
      // Two classes are built with their constructors and the rest through their
      // _Factory.newInstance. Only LibraryViewModel and LibrarySelectionViewModel read the handle
      // argument.
      map.put(ChooseProfileAvatarViewModel.class, handle -> new ChooseProfileAvatarViewModel(privazoAppRepositoryProvider.get()));
      map.put(UserCategoriesManagerViewModel.class, handle -> UserCategoriesManagerViewModel_Factory.newInstance(defaultLibraryRepositoryProvider.get()));
      map.put(InvitationHistoryViewModel.class, handle -> new InvitationHistoryViewModel(apiProviderImplProvider.get(), privazoAppRepositoryProvider.get()));
      map.put(LibraryCategoriesV2ViewModel.class, handle -> new LibraryCategoriesV2ViewModel(defaultLibraryRepositoryProvider.get()));
      // The arguments are positional and must follow the parameter order of newInstance;
      // handle.get() comes last.
      map.put(LibraryViewModel.class, handle -> LibraryViewModel_Factory.newInstance(libraryPagerFactoryImplProvider.get(), defaultLibraryRepositoryProvider.get(), bookCoverRepositoryProvider.get(), librarySyncProviderProvider.get(), eventFlowBusProvider.get(), commonServiceProxyProvider.get(), prefsProvider.get(), myDownloadHandlerProvider.get(), appDispatchersProvider.get(), stringProvider.get(), handle.get()));
      map.put(LibraryFilterViewModel.class, handle -> LibraryFilterViewModel_Factory.newInstance(defaultLibraryRepositoryProvider.get(), appDispatchersProvider.get(), prefsProvider.get(), eventFlowBusProvider.get(), myDownloadHandlerProvider.get()));
      // context() passes the application context. This is the only ViewModel here that takes a
      // Context.
      map.put(LibrarySelectionViewModel.class, handle -> LibrarySelectionViewModel_Factory.newInstance(defaultLibraryRepositoryProvider.get(), shelfRepositoryProvider.get(), dbRepositoryProvider.get(), eventFlowBusProvider.get(), appDispatchersProvider.get(), myDownloadHandlerProvider.get(), commonServiceProxyProvider.get(), bookCoverRepositoryProvider.get(), prefsProvider.get(), context(), handle.get()));
      return Collections.unmodifiableMap(map);
    }

    /**
     * Called by the case 20 factory right after the worker's constructor. It returns the same
     * instance with its three fields set, so a worker made by that factory never runs with them
     * null.
     */
    private KeepUpdateWorker injectKeepUpdateWorker(KeepUpdateWorker instance) {
      KeepUpdateWorker_MembersInjector.injectRepository(instance, privazoAppRepositoryProvider.get());
      KeepUpdateWorker_MembersInjector.injectCommonServiceProxy(instance, commonServiceProxyProvider.get());
      KeepUpdateWorker_MembersInjector.injectLibraryRepository(instance, defaultLibraryRepositoryProvider.get());
      return instance;
    }

    /**
     * Used the same way by the case 21 factory: the worker is built from WorkManager's context and
     * parameters, and then its five fields are filled from the shared singletons.
     */
    private PdfHighlightPullWorker injectPdfHighlightPullWorker(PdfHighlightPullWorker instance) {
      PdfHighlightPullWorker_MembersInjector.injectApiRepository(instance, apiRepositoryProvider.get());
      PdfHighlightPullWorker_MembersInjector.injectCommonServiceProxy(instance, commonServiceProxyProvider.get());
      PdfHighlightPullWorker_MembersInjector.injectWorkerManager(instance, defaultWorkerManagerProvider.get());
      PdfHighlightPullWorker_MembersInjector.injectDbRepository(instance, dbRepositoryProvider.get());
      PdfHighlightPullWorker_MembersInjector.injectEventFlowBus(instance, eventFlowBusProvider.get());
      return instance;
    }

    /**
     * One provider class serves every binding. The id chosen in initialize picks which case of
     * get() runs, and the component reference gives access to the other providers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Delegates so that every case takes the application context from the component's single
       * source.
       */
      private Context context() {
        return singletonCImpl.context();
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every call constructs a new object; sharing comes only from the DoubleCheck around most
        // of these providers. Dependencies are fetched through the component's provider fields.
        // The exceptions are CallbackHelper and the downloaded-books cache, which are new for each
        // object that takes them.
        switch (id) {
          case 0: // EventFlowBus
          return (T) new EventFlowBus();

          case 1: // DefaultRealmDB
          return (T) new DefaultRealmDB(context());

          case 2: // CommonServiceProxy
          // Shares the single EventFlowBus; Prefs, DbRepository and many later bindings in turn
          // share this proxy.
          return (T) new CommonServiceProxy(context(), singletonCImpl.eventFlowBusProvider.get());

          case 3: // Prefs
          return (T) new Prefs(context(), singletonCImpl.commonServiceProxyProvider.get());

          case 4: // RestrictedUtiles
          return (T) new RestrictedUtiles(context());

          case 5: // SliderResumePositionStore
          return (T) new SliderResumePositionStore();

          case 6: // BookCoverRepository
          return (T) new BookCoverRepository();

          case 7: // InkReaderStorage
          return (T) new InkReaderStorage(context());

          case 8: // DbRepository
          // DefaultLibraryLocalDataSource gets this same DefaultRealmDB, so both use one instance.
          return (T) new DbRepository(singletonCImpl.defaultRealmDBProvider.get(), singletonCImpl.commonServiceProxyProvider.get());

          case 9: // ApiProviderImpl
          return (T) new ApiProviderImpl();

          case 10: // ApiRepository
          // Takes the Application itself rather than the Context, plus a new CallbackHelper that
          // no other binding shares.
          return (T) new ApiRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.apiProviderImplProvider.get(), new CallbackHelper(), singletonCImpl.commonServiceProxyProvider.get(), singletonCImpl.eventFlowBusProvider.get());

          case 11: // PrivazoAppRepository
          // The widest binding: building it the first time also builds its six dependencies and
          // theirs, such as DefaultRealmDB for DbRepository and EventFlowBus for
          // CommonServiceProxy.
          return (T) new PrivazoAppRepository(singletonCImpl.dbRepositoryProvider.get(), singletonCImpl.apiRepositoryProvider.get(), singletonCImpl.apiProviderImplProvider.get(), singletonCImpl.commonServiceProxyProvider.get(), singletonCImpl.restrictedUtilesProvider.get(), singletonCImpl.bookCoverRepositoryProvider.get());

          case 12: // DefaultLibraryLocalDataSource
          return (T) new DefaultLibraryLocalDataSource(singletonCImpl.defaultRealmDBProvider.get());

          case 13: // DefaultLibraryRemoteDataSource
          return (T) new DefaultLibraryRemoteDataSource(singletonCImpl.apiProviderImplProvider.get());

          case 14: // DefaultLibraryRepository
          // Its CallbackHelper is a separate instance from the one ApiRepository gets.
          return (T) new DefaultLibraryRepository(context(), singletonCImpl.defaultLibraryLocalDataSourceProvider.get(), singletonCImpl.defaultLibraryRemoteDataSourceProvider.get(), singletonCImpl.commonServiceProxyProvider.get(), new CallbackHelper());

          case 15: // LibrarySyncProvider
          return (T) new LibrarySyncProvider(singletonCImpl.defaultLibraryRepositoryProvider.get(), singletonCImpl.commonServiceProxyProvider.get(), singletonCImpl.eventFlowBusProvider.get());

          case 16: // AccountHandlerImpl
          return (T) new AccountHandlerImpl(singletonCImpl.dbRepositoryProvider.get(), singletonCImpl.librarySyncProviderProvider.get(), singletonCImpl.prefsProvider.get(), singletonCImpl.commonServiceProxyProvider.get(), singletonCImpl.eventFlowBusProvider.get());

          case 17: // MyDownloadHandler
          return (T) new MyDownloadHandler(context(), singletonCImpl.dbRepositoryProvider.get(), singletonCImpl.eventFlowBusProvider.get());

          case 18: // RegisterProviderImpl
          return (T) new RegisterProviderImpl();

          case 19: // DefaultWorkerManager
          return (T) new DefaultWorkerManager(context());

          case 20: // KeepUpdateWorkerFactory
          // The factory keeps no worker. Every create call makes a new KeepUpdateWorker and fills
          // its fields through injectKeepUpdateWorker before returning it.
          return (T) new KeepUpdateWorkerFactory() {
              @Override
              public KeepUpdateWorker create(Context context, WorkerParameters params) {
                return singletonCImpl.injectKeepUpdateWorker(new KeepUpdateWorker(context, params));
              }
            };

          case 21: // PdfHighlightPullWorkerFactory
          return (T) new PdfHighlightPullWorkerFactory() {
              @Override
              public PdfHighlightPullWorker create(Context context, WorkerParameters params) {
                return singletonCImpl.injectPdfHighlightPullWorker(new PdfHighlightPullWorker(context, params));
              }
            };

          case 22: // ProfileListProvider
          return (T) new ProfileListProvider(singletonCImpl.commonServiceProxyProvider.get(), singletonCImpl.inkReaderStorageProvider.get());

          case 23: // LibraryPagerFactoryImpl
          // The cache is built inline and has no provider of its own, so only this
          // LibraryPagerFactoryImpl holds it. Since id 23 is wrapped in DoubleCheck, there is one
          // cache per component.
          return (T) new LibraryPagerFactoryImpl(singletonCImpl.defaultLibraryRepositoryProvider.get(), ConfirmedDownloadedBooksCache_Factory.newInstance(
              singletonCImpl.eventFlowBusProvider.get(), singletonCImpl.defaultLibraryRepositoryProvider.get(), singletonCImpl.myDownloadHandlerProvider.get()));

          case 24: // AppDispatchers
          return (T) new AppDispatchers();

          case 25: // StringProvider
          return (T) new StringProvider(context());

          case 26: // ShelfRepository
          // Needs the app repository, the library repository and the sync provider, so its first
          // use can build most of the graph.
          return (T) new ShelfRepository(singletonCImpl.privazoAppRepositoryProvider.get(), singletonCImpl.defaultLibraryRepositoryProvider.get(), singletonCImpl.librarySyncProviderProvider.get());

          case 27: // LogoutCleanupWorkerFactory
          return (T) new LogoutCleanupWorkerFactory() {
              @Override
              public LogoutCleanupWorker create(Context context, WorkerParameters params) {
                // Unlike the other two workers, this one receives its repository and Prefs as
                // constructor arguments and has no members-injection step.
                return new LogoutCleanupWorker(context, params, singletonCImpl.privazoAppRepositoryProvider.get(), singletonCImpl.prefsProvider.get());
              }
            };

          // Reached only by an id that initialize never hands out; the error carries that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
