/*
 * Builds the app's object graph with Dagger: DaggerAppComponent implements AppComponent and hands
 * out one nested component per screen or service. Each nested component builds that target's
 * presenter or interactors and passes them in through the matching Injector helper. Only three
 * objects are held once per DaggerAppComponent, each wrapped in DoubleCheck: the
 * SharedPreferenceProvider, the AppModule library cache and the PlayerProvider. Every other
 * provider, interactor and presenter is built fresh on each call. Data flows upward: AppModule
 * schedulers and the shared preferences feed providers, providers feed interactors, and
 * interactors feed presenters.
 */
package ir.quadebex.android.injection.component;

import e8.GetCachedLibraryBookInteractor;
import library.InteractorSetChapterUnexpectedlyRemoved;
import e8.InteractorSetChapterUnexpectedlyRemovedFactory;
import e8.InteractorUpdatePlayerBookFactory;
import e8.LastListeningAudioBookInteractor;
import e8.MoveDataToOtherStorageInteractor;
import e8.UpdateExpireDateInteractor;
import library.UpdateCachedLibraryBookInteractor;
import library.DeleteAudioBookInteractor;
import e8.ArchiveAudioBookInteractor;
import e8.AudioBookMarkOfflineInDBInteractor;
import e8.AudioBookMarkOnlineInDBInteractor;
import e8.CheckDataToMoveToOtherStorageInteractor;
import e8.CheckNeedDataMigrateFromOldAppInteractor;
import e8.DeleteChapterFromCacheInteractor;
import e8.GetBooksByLocalSearchInteractor;
import e8.GetBooksNeedMarkOnlineInteractor;
import e8.GetBooksWithStatusDownloadedInteractor;
import e8.GetBooksWithStatusDownloadingInteractor;
import e8.GetCachedLibraryBooksInteractor;
import e8.GetLibrarySummaryOfflineBooksInteractor;
import e8.MigrateDataFromOldAppInteractor;

import offline.CanMakeAudioBookOfflineInteractor;
import offline.MarkAudioBookOfflineInteractor;
import subscription.InteractorSubscriptionConsumAudioBook;
import f8.InteractorSubscriptionConsumAudioBookFactory;
import f8.RemoveSubscriptionAudioBookFromServerInteractor;
import f8.SyncAudioBookInteractor;
import f8.ArchiveAudioBookFromServerInteractor;
import f8.AudioBookMarkOnlineInteractor;
import f8.CheckSubscriptionConsumptionInteractor;
import f8.GetBookFromServerInteractor;
import f8.GetSummaryPurchasedBooksInteractor;
import f8.GetSummaryWishListInteractor;
import f8.RemoveWishlistItemFromServerInteractor;
import f8.CheckActiveSubscriptionInteractor;
import f8.GetAllPurchasedBooksInteractor;
import f8.GetAllWishListInteractor;
import f8.GetBooksFromServerAndSaveInteractor;
import f8.GetLibrarySearchHistoryInteractor;
import f8.GetLibrarySearchResultInteractor;
import f8.LoadAudioBookInteractor;

import stream.GetChapterStreamUrlInteractor;
import g8.GetChapterStreamUrlInteractorFactory;
import stream.GetSampleStreamUrlInteractor;
import g8.GetSampleStreamUrlInteractorFactory;
import g8.CountdownInteractor;
import g8.GetCurrentSleepModeInteractor;
import g8.InitializePlayerInteractor;
import g8.PauseAudioBookInteractor;
import g8.PlayAudioBookInteractor;
import g8.PlayPauseAudioBookChapterInteractor;
import g8.PlaySampleAudioBookInteractor;
import g8.ReleasePlayerInteractor;
import g8.SetAudioBookInteractor;
import g8.SetCurrentSleepModeInteractor;
import g8.SleepTimerInteractor;
import g8.StopAudioBookIfPlayingInteractor;

import io.reactivex.Scheduler;

import ir.quadebex.android.App;
import ir.quadebex.android.injection.component.library.FullListLibraryFragmentComponent;
import ir.quadebex.android.injection.component.library.LibraryFragmentComponent;
import ir.quadebex.android.injection.component.library.OfflineBookLibraryComponent;
import ir.quadebex.android.injection.component.library.PurchaseLibraryFragmentComponent;
import ir.quadebex.android.injection.component.library.WishListLibraryFragmentComponent;
import ir.quadebex.android.injection.component.registeration.ConfirmCodeFragmentComponent;
import ir.quadebex.android.injection.component.registeration.LoginEmailForgetPasswordFragmentComponent;
import ir.quadebex.android.injection.component.registeration.LoginEmailPasswordFragmentComponent;
import ir.quadebex.android.injection.component.registeration.LoginFragmentComponent;
import ir.quadebex.android.injection.component.registeration.RegisterationActivityComponent;
import ir.quadebex.android.injection.component.registeration.SignUpFragmentComponent;
import ir.quadebex.android.injection.module.AppModule;
import ir.quadebex.android.injection.module.AppModule_ProvideIoSchedulerFactory;
import ir.quadebex.android.injection.module.AppModule_ProvideJobSchedulerFactory;
import ir.quadebex.android.injection.module.AppModule_ProvideLibraryCache2Factory;
import ir.quadebex.android.injection.module.AppModule_ProvideMainSchedulerFactory;
import ir.quadebex.android.injection.module.AppModule_ProvidePlayerFactory;
import ir.quadebex.android.injection.module.AppModule_ProvideRetrofitFactory;
import ir.quadebex.android.injection.module.AppModule_ProvideSharedPreferenceFactory;
import ir.quadebex.android.injection.provider.AppSettingsCacheProvider;
import ir.quadebex.android.injection.provider.AppSettingsProvider;
import ir.quadebex.android.injection.provider.AudioBookSampleStreamerProvider;
import ir.quadebex.android.injection.provider.AudioBookSampleStreamerProvider_Factory;
import ir.quadebex.android.injection.provider.AudioBookStreamingProvider;
import ir.quadebex.android.injection.provider.AudioBookStreamingProvider_Factory;
import ir.quadebex.android.injection.provider.AuthentificationProvider;
import ir.quadebex.android.injection.provider.DownloaderProvider;
import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.injection.provider.LibraryProvider_Factory;
import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.injection.provider.RetrofitServiceIdentityProvider;
import ir.quadebex.android.injection.provider.RetrofitServiceProvider;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.services.AudioPlayerService;
import ir.quadebex.android.services.AudioPlayerServiceInjector;
import ir.quadebex.android.services.DownloaderService;
import ir.quadebex.android.services.DownloaderServiceInjector;
import ir.quadebex.android.ui.activity.MainActivity;
import ir.quadebex.android.ui.activity.MainActivityInjector;
import ir.quadebex.android.ui.activity.RegisterationActivity;
import ir.quadebex.android.ui.activity.RegisterationActivityInjector;
import ir.quadebex.android.ui.activity.SplashScreenActivity;
import ir.quadebex.android.ui.activity.SplashScreenActivityInjector;
import ir.quadebex.android.ui.fragment.registeration.ConfirmCodeFragment;
import ir.quadebex.android.ui.fragment.registeration.ConfirmCodeFragmentInjector;
import ir.quadebex.android.ui.fragment.registeration.ForgetPasswordFragment;
import ir.quadebex.android.ui.fragment.registeration.ForgetPasswordFragmentInjector;
import ir.quadebex.android.ui.fragment.registeration.LoginEmailPasswordFragment;
import ir.quadebex.android.ui.fragment.registeration.LoginEmailPasswordFragmentInjector;
import ir.quadebex.android.ui.fragment.registeration.LoginFragment;
import ir.quadebex.android.ui.fragment.registeration.LoginFragmentInjector;
import ir.quadebex.android.ui.fragment.registeration.SignUpFragment;
import ir.quadebex.android.ui.fragment.registeration.SignUpFragmentInjector;

import settings.GetAppSettingsFromCacheInteractor;
import i8.ChangeStorageInteractor;
import i8.GetAppSettingsFromServerAndSaveInteractor;

import b8.GetGAUserInteractor;
import a8.ControlStateInternetConnectionInteractor;
import a8.SendFeedBackUserInteractor;
import c8.AuthentificationInteractor;
import c8.ConfirmCodeInteractor;
import c8.LogoutInteractor;
import c8.ResetPasswordInteractor;
import h8.GetAndSaveFcmTokenInteractor;
import h8.IsTokenExistSharedPreferenceInteractor;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import l8.FullListLibraryPresenter;
import l8.LibraryPresenter;
import l8.OfflineBookLibraryPresenter;
import l8.PurchaseLibraryPresenter;
import l8.SearchLibraryPresenter;
import l8.WishListLibraryPresenter;

import j8.AboutBookPresenter;
import j8.BookChaptersFragmentPresenter;
import j8.MainPresenter;
import j8.NowPlayingPresenter;
import j8.PlayerPresenter;
import j8.SettingsPresenter;
import j8.SplashScreenPresenter;

import m8.ConfirmCodePresenter;
import m8.LoginEmailForgetPasswordPresenter;
import m8.LoginEmailPasswordPresenter;
import m8.LoginPresenter;
import m8.RegisterationPresenter;
import m8.SignUpPresenter;

import adapters.BaseAdapter;

import w8.BookChaptersFragment;
import w8.BookChaptersFragmentInjector;
import w8.NowPlayingFragment;
import w8.NowPlayingFragmentInjector;
import w8.PlayerFragment;
import w8.PlayerFragmentInjector;
import w8.SettingsFragment;
import w8.SettingsFragmentInjector;
import w8.WebViewFragment;
import w8.WebViewFragmentInjector;

import y8.FullListLibraryFragment;
import y8.FullListLibraryFragmentInjector;
import y8.LibraryFragment;
import y8.LibraryFragmentInjector;
import y8.OfflineBookLibraryFragment;
import y8.OfflineBookLibraryFragmentInjector;
import y8.PurchaseLibraryFragment;
import y8.PurchaseLibraryFragmentInjector;
import y8.SearchLibraryFragment;
import y8.SearchLibraryFragmentInjector;
import y8.WishListLibraryFragment;
import y8.WishListLibraryFragmentInjector;

/**
 * Root component, built only through Builder or create() because its constructor is private. The
 * constructor stores appModule and then runs initialize. Every get...() helper reads the Provider
 * fields that initialize assigns, so no helper may run before initialize has finished. The nested
 * component classes are inner classes, so they reach appModule, the held providers and the outer
 * helpers directly, without copies of their own.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Module passed to every static AppModule_*Factory call. The helper methods ask it for
  // schedulers and Retrofit on each call rather than going through a Provider field, so anything
  // AppModule returns from those methods is not cached by this class.
  private final AppModule appModule;

  // Not wrapped in DoubleCheck, so each get() asks appModule again. Whether that gives back the
  // same Scheduler object depends on AppModule, not on this class.
  private Provider<Scheduler> provideIoSchedulerProvider;

  // The main scheduler is the second constructor argument of every interactor built in this class,
  // after whichever background scheduler that interactor uses.
  private Provider<Scheduler> provideMainSchedulerProvider;

  // Wrapped in DoubleCheck: the first get() builds the SharedPreferenceProvider, and every later
  // get() on this component returns that same instance. As a result, every provider, interactor,
  // presenter and service wired here shares one preferences object.
  private Provider<SharedPreferenceProvider> provideSharedPreferenceProvider;

  // Held once per component and built by AppModule from the shared preferences. Only the two
  // player-book interactors and UpdateCachedLibraryBookInteractor use this instance. The
  // per-screen getLibraryCacheProvider() helpers construct separate LibraryCacheProvider objects
  // instead.
  private Provider<LibraryCacheProvider> provideLibraryCache2Provider;

  // Factory-backed and not held, so each get() gives a new interactor on the IO and main
  // schedulers with the held library cache. It feeds only the player factory, not any screen.
  private Provider<library.InteractorUpdatePlayerBook> interactorUpdatePlayerBookProvider;

  // Same inputs and lifetime as the update interactor above, and likewise consumed only by the
  // player factory.
  private Provider<InteractorSetChapterUnexpectedlyRemoved> interactorSetChapterUnexpectedelyRemovedProvider;

  // Second background scheduler. Each interactor below takes either this one or the IO scheduler
  // as its first argument, and the main scheduler as its second.
  private Provider<Scheduler> provideJobSchedulerProvider;

  // Provider form of the Retrofit service, used only as an input to the factories wired in
  // initialize. The helper getRetrofitServiceProvider() bypasses it and calls the static module
  // method directly.
  private Provider<RetrofitServiceProvider> provideRetrofitProvider;

  // Built from Retrofit and the shared preferences. It exists here only as an input to the chapter
  // stream-URL interactor provider.
  private Provider<AudioBookStreamingProvider> audioBookStreamingProvider;

  private Provider<GetChapterStreamUrlInteractor> interactorGetChapterStreamURLProvider;

  // Counterpart of audioBookStreamingProvider for samples, with the same two inputs. It feeds only
  // the sample stream-URL interactor provider.
  private Provider<AudioBookSampleStreamerProvider> audioBookSampleStreamerProvider;

  private Provider<GetSampleStreamUrlInteractor> interactorGetSampleStreamURLProvider;

  // Provider form of LibraryProvider, used only for the subscription interactor handed to the
  // player. Every other caller gets its own instance from getLibraryProvider().
  private Provider<LibraryProvider> libraryProvider;

  // The instance from this provider goes into the player. MainPresenter instead receives a
  // separate one built by getInteractorSubscriptionConsumAudioBook().
  private Provider<InteractorSubscriptionConsumAudioBook> interactorSubscriptionConsumAudioBookProvider;

  // One PlayerProvider per component. Every interactor and LibraryCacheProvider that takes a
  // player calls get() on this field, so they all drive the same player object.
  private Provider<PlayerProvider> providePlayerProvider;

  // appModule is assigned before initialize, because the helper methods later read the field.
  // initialize itself uses the parameter, which holds the same module.
  private DaggerAppComponent(AppModule appModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam);

  }

  // Entry point when a custom AppModule is needed. The Builder constructor is private, so this is
  // the only way to obtain one.
  public static Builder builder() {
    return new Builder();
  }

  // Same as builder().build() with no module set, so the component runs on a default AppModule().
  public static AppComponent create() {
    return new Builder().build();
  }

  // Builds a fresh subscription interactor on each call, using the job and main schedulers and a
  // new LibraryProvider. MainActivityComponentImpl passes the result to MainPresenter. It is a
  // different instance from the one the player receives through
  // interactorSubscriptionConsumAudioBookProvider.
  private InteractorSubscriptionConsumAudioBook getInteractorSubscriptionConsumAudioBook(
      ) {
    return new InteractorSubscriptionConsumAudioBook(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
  }

  // Each call returns a new LibraryProvider wrapping a new RetrofitServiceProvider and the one
  // shared preferences object. Example: building one FullListLibraryPresenter calls this nine
  // times, which creates nine LibraryProvider and nine RetrofitServiceProvider objects that all
  // share a single preferences instance.
  private LibraryProvider getLibraryProvider() {
    return new LibraryProvider(getRetrofitServiceProvider(),provideSharedPreferenceProvider.get());
  }

  // Calls the module's provideRetrofit directly with the held preferences. Nothing is cached here,
  // so each call returns whatever AppModule builds for that call.
  private RetrofitServiceProvider getRetrofitServiceProvider() {
    return AppModule_ProvideRetrofitFactory.provideRetrofit(appModule,provideSharedPreferenceProvider.get());
  }

  // Assignment order follows dependency order. Each factory create() receives Provider fields that
  // must already be set, so any field used as an argument has to be assigned earlier. For example,
  // moving the shared-preference assignment below the library-cache assignment would hand a null
  // Provider to that factory.
  private void initialize(final AppModule appModuleParam) {
    this.provideIoSchedulerProvider = AppModule_ProvideIoSchedulerFactory.create(appModuleParam);
    this.provideMainSchedulerProvider = AppModule_ProvideMainSchedulerFactory.create(appModuleParam);
    // Must come first among the held objects. The library cache, Retrofit, both streaming
    // providers, the library provider and the player factory all take this provider.
    this.provideSharedPreferenceProvider = DoubleCheck.provider(AppModule_ProvideSharedPreferenceFactory.create(appModuleParam));
    // DoubleCheck makes this the single library cache for the component; its only input is the
    // preferences provider set just above.
    this.provideLibraryCache2Provider = DoubleCheck.provider(AppModule_ProvideLibraryCache2Factory.create(appModuleParam, provideSharedPreferenceProvider));
    // Both player-book interactor providers take the IO and main schedulers plus the held library
    // cache. They are not held themselves, so the player factory decides when to call get() on
    // them.
    this.interactorUpdatePlayerBookProvider = InteractorUpdatePlayerBookFactory.create(provideIoSchedulerProvider, provideMainSchedulerProvider, provideLibraryCache2Provider);
    this.interactorSetChapterUnexpectedelyRemovedProvider = InteractorSetChapterUnexpectedlyRemovedFactory.create(provideIoSchedulerProvider, provideMainSchedulerProvider, provideLibraryCache2Provider);
    // Assigned before Retrofit and streaming because the stream-URL and subscription interactor
    // factories below take it as their first argument.
    this.provideJobSchedulerProvider = AppModule_ProvideJobSchedulerFactory.create(appModuleParam);
    // Retrofit depends only on the preferences provider. Both streaming providers and the library
    // provider below depend on it, so it has to be assigned before them.
    this.provideRetrofitProvider = AppModule_ProvideRetrofitFactory.create(appModuleParam, provideSharedPreferenceProvider);
    this.audioBookStreamingProvider = AudioBookStreamingProvider_Factory.create(provideRetrofitProvider, provideSharedPreferenceProvider);
    // Chapter stream URLs resolve on the job scheduler rather than the IO one, with the streaming
    // provider set on the previous step.
    this.interactorGetChapterStreamURLProvider = GetChapterStreamUrlInteractorFactory.create(provideJobSchedulerProvider, provideMainSchedulerProvider, audioBookStreamingProvider);
    this.audioBookSampleStreamerProvider = AudioBookSampleStreamerProvider_Factory.create(provideRetrofitProvider, provideSharedPreferenceProvider);
    // Mirrors the chapter wiring, but uses the sample streamer provider.
    this.interactorGetSampleStreamURLProvider = GetSampleStreamUrlInteractorFactory.create(provideJobSchedulerProvider, provideMainSchedulerProvider, audioBookSampleStreamerProvider);
    this.libraryProvider = LibraryProvider_Factory.create(provideRetrofitProvider, provideSharedPreferenceProvider);
    // Takes the Provider-form libraryProvider, so each get() builds its LibraryProvider through
    // LibraryProvider_Factory rather than through getLibraryProvider().
    this.interactorSubscriptionConsumAudioBookProvider = InteractorSubscriptionConsumAudioBookFactory.create(provideJobSchedulerProvider, provideMainSchedulerProvider, libraryProvider);
    // Comes last because it takes six of the providers above, and each of those must already be
    // assigned. DoubleCheck means AppModule builds the player on the first get() and the same
    // instance is returned afterwards for the life of this component.
    this.providePlayerProvider = DoubleCheck.provider(AppModule_ProvidePlayerFactory.create(appModuleParam, interactorUpdatePlayerBookProvider, interactorSetChapterUnexpectedelyRemovedProvider, interactorGetChapterStreamURLProvider, interactorGetSampleStreamURLProvider, provideSharedPreferenceProvider, interactorSubscriptionConsumAudioBookProvider));
  }

  @Override
  public void inject(App app) {
    
  }

  // Each plus...Component method returns a new implementation that holds no fields of its own.
  // None is cached, so creating or discarding one never touches the held preferences, cache or
  // player.
  @Override
  public RegisterationActivityComponent pluSignUpActivityComponent() {
    return new RegisterationActivityComponentImpl();
  }

  @Override
  public BaseAdapterComponent plusBaseAdapterComponent() {
    return new BaseAdapterComponentImpl();
  }

  @Override
  public MainActivityComponent plusMainActivityComponent() {
    return new MainActivityComponentImpl();
  }

  @Override
  public PlayerServiceComponent plusPlayerServiceComponent() {
    return new PlayerServiceComponentImpl();
  }

  @Override
  public SplashScreenActivityComponent plusSplashScreenActivityComponent() {
    return new SplashScreenActivityComponentImpl();
  }

  @Override
  public UpdateCachedLibraryBookComponent plusUpdateCachedLibraryBookComponent() {
    return new UpdateCachedLibraryBookComponentImpl();
  }

  // Collects an optional AppModule before the component is built. Any module supplied here
  // replaces the default one.
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so passing null is not a way
     * to ask for the default module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Falls back to new AppModule() only when appModule(...) was never called, and stores it.
     * Calling build a second time reuses that module but yields a second component with its own
     * held preferences, library cache and player.
     */
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerAppComponent(appModule);
    }
  }

  private final class BaseAdapterComponentImpl implements BaseAdapterComponent {
    private BaseAdapterComponentImpl() {
    }

    @Override
    public void inject(BaseAdapter baseAdapterItem) {
      
    }
  }

  // Wires AudioPlayerService with two interactors that both reach the held PlayerProvider. The
  // service therefore controls the same player as every screen built from this component.
  private final class PlayerServiceComponentImpl implements PlayerServiceComponent {
    private PlayerServiceComponentImpl() {
    }

    /**
     * Unlike the held provideLibraryCache2Provider, this builds a new LibraryCacheProvider on
     * every call, from the shared preferences and the held player.
     */
    private LibraryCacheProvider getLibraryCacheProvider() {
      return new LibraryCacheProvider(provideSharedPreferenceProvider.get(),providePlayerProvider.get());
    }

    /**
     * Uses the IO scheduler; the player it receives is the held instance.
     */
    private ReleasePlayerInteractor getInteractorReleasePlayer() {
      return new ReleasePlayerInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
    }

    /**
     * Calls providePlayerProvider.get() twice, once directly and once through
     * getLibraryCacheProvider(). Both calls return the same player.
     */
    private GetCachedLibraryBookInteractor getInteractorGetCachedLibraryBook() {
      return new GetCachedLibraryBookInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get(),getLibraryCacheProvider());
    }

    /**
     * The two setters are independent of each other; their order only decides which interactor is
     * built first. Returning the instance lets the inject path chain calls.
     */
    private AudioPlayerService injectAudioPlayerService(AudioPlayerService instance) {
      AudioPlayerServiceInjector.setReleasePlayerInteractor(instance, getInteractorReleasePlayer());
      AudioPlayerServiceInjector.setGetCachedLibraryBookInteractor(instance, getInteractorGetCachedLibraryBook());
      return instance;
    }

    @Override
    public void inject(AudioPlayerService audioPlayerService) {
      injectAudioPlayerService(audioPlayerService);
    }
  }

  // Parent of the five sign-in fragment components. It keeps no fields, and its nested classes use
  // DaggerAppComponent members directly rather than anything declared here.
  private final class RegisterationActivityComponentImpl implements RegisterationActivityComponent {
    private RegisterationActivityComponentImpl() {
    }

    private RegisterationActivity injectRegisterationActivity(RegisterationActivity instance) {
      // The presenter is built with its no-argument constructor, so it receives no interactors or
      // providers from this component.
      RegisterationActivityInjector.injectPresenter(instance, new RegisterationPresenter());
      return instance;
    }

    @Override
    public void inject(RegisterationActivity registerationActivity) {
      injectRegisterationActivity(registerationActivity);
    }

    @Override
    public ConfirmCodeFragmentComponent plusConfirmCodeFragmentComponent() {
      return new ConfirmCodeFragmentComponentImpl();
    }

    @Override
    public LoginEmailForgetPasswordFragmentComponent plusLoginEmailForgetPasswordFragmentComponent(
        ) {
      return new LoginEmailForgetPasswordFragmentComponentImpl();
    }

    @Override
    public LoginEmailPasswordFragmentComponent plusLoginEmailPasswordFragmentComponent() {
      return new LoginEmailPasswordFragmentComponentImpl();
    }

    @Override
    public LoginFragmentComponent plusLoginFragmentComponent() {
      return new LoginFragmentComponentImpl();
    }

    @Override
    public SignUpFragmentComponent plusSignUpFragmentComponent() {
      return new SignUpFragmentComponentImpl();
    }

    /**
     * Builds ConfirmCodePresenter from three interactors. Two of them each get their own
     * AuthentificationProvider, so one inject call creates two AuthentificationProvider objects
     * and two RetrofitServiceIdentityProvider objects, all sharing the preferences.
     */
    private final class ConfirmCodeFragmentComponentImpl implements ConfirmCodeFragmentComponent {
      private ConfirmCodeFragmentComponentImpl() {
      }

      /**
       * App settings go through the main RetrofitServiceProvider, whereas authentication in this
       * class goes through the separate identity provider.
       */
      private AppSettingsProvider getAppSettingsProvider() {
        return new AppSettingsProvider(getRetrofitServiceProvider(),provideSharedPreferenceProvider.get());
      }

      /**
       * Job and main schedulers, plus a fresh AuthentificationProvider from the helper below.
       */
      private AuthentificationInteractor getInteractorAuthentification() {
        return new AuthentificationInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getAuthentificationProvider());
      }

      /**
       * Receives a new AppSettingsCacheProvider, built with no constructor arguments, on each call
       * next to a fresh AppSettingsProvider.
       */
      private GetAppSettingsFromServerAndSaveInteractor getInteractorGetAppSettingsFromServerAndSave(
          ) {
        return new GetAppSettingsFromServerAndSaveInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getAppSettingsProvider(),new AppSettingsCacheProvider());
      }

      private ConfirmCodeInteractor getInteractorConfirmeCode() {
        return new ConfirmCodeInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getAuthentificationProvider());
      }

      /**
       * Identity Retrofit wrapper built only from the shared preferences. It is distinct from the
       * RetrofitServiceProvider used for settings and the library.
       */
      private RetrofitServiceIdentityProvider getRetrofitServiceIdentityProvider() {
        return new RetrofitServiceIdentityProvider(provideSharedPreferenceProvider.get());
      }

      private AuthentificationProvider getAuthentificationProvider() {
        return new AuthentificationProvider(getRetrofitServiceIdentityProvider(),provideSharedPreferenceProvider.get());
      }

      private ConfirmCodePresenter getConfirmCodeFragmentPresenter() {
        // Arguments are positional and must match ConfirmCodePresenter's constructor order:
        // confirm code first, then authentication, then the settings fetch.
        return new ConfirmCodePresenter(getInteractorConfirmeCode(),getInteractorAuthentification(),getInteractorGetAppSettingsFromServerAndSave());
      }

      /**
       * Each call builds a whole new presenter graph. Injecting the same fragment twice hands it a
       * second, separately built presenter.
       */
      private ConfirmCodeFragment injectConfirmCodeFragment(ConfirmCodeFragment instance) {
        ConfirmCodeFragmentInjector.injectPresenter(instance, getConfirmCodeFragmentPresenter());
        return instance;
      }

      @Override
      public void inject(ConfirmCodeFragment confirmCodeFragment) {
        injectConfirmCodeFragment(confirmCodeFragment);
      }
    }

    /**
     * The only dependency is a connectivity interactor, which takes the IO and main schedulers and
     * no provider.
     */
    private final class SignUpFragmentComponentImpl implements SignUpFragmentComponent {
      private SignUpFragmentComponentImpl() {
      }

      private ControlStateInternetConnectionInteractor getInteractorControlStateInternetConnection(
          ) {
        return new ControlStateInternetConnectionInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule));
      }

      /**
       * Builds a new SignUpPresenter on each call around a new connectivity interactor.
       */
      private SignUpPresenter getSignUpFragmentPresenter() {
        return new SignUpPresenter(getInteractorControlStateInternetConnection());
      }

      private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        SignUpFragmentInjector.injectPresenter(instance, getSignUpFragmentPresenter());
        return instance;
      }

      @Override
      public void inject(SignUpFragment signUpFragment) {
        injectSignUpFragment(signUpFragment);
      }
    }

    /**
     * The component named LoginEmailForgetPassword injects ForgetPasswordFragment. The presenter
     * it builds rests on a single ResetPasswordInteractor.
     */
    private final class LoginEmailForgetPasswordFragmentComponentImpl implements LoginEmailForgetPasswordFragmentComponent {
      private LoginEmailForgetPasswordFragmentComponentImpl() {
      }

      private AuthentificationProvider getAuthentificationProvider() {
        return new AuthentificationProvider(getRetrofitServiceIdentityProvider(),provideSharedPreferenceProvider.get());
      }

      /**
       * Same provider chain as authentication elsewhere: RetrofitServiceIdentityProvider inside
       * AuthentificationProvider, both built fresh per call.
       */
      private ResetPasswordInteractor getInteractorResetPassword() {
        return new ResetPasswordInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getAuthentificationProvider());
      }

      private RetrofitServiceIdentityProvider getRetrofitServiceIdentityProvider() {
        return new RetrofitServiceIdentityProvider(provideSharedPreferenceProvider.get());
      }

      private LoginEmailForgetPasswordPresenter getLoginEmailForgetPasswordPresenter() {
        return new LoginEmailForgetPasswordPresenter(getInteractorResetPassword());
      }

      private ForgetPasswordFragment injectForgetPasswordFragment(ForgetPasswordFragment instance) {
        ForgetPasswordFragmentInjector.injectPresenter(instance, getLoginEmailForgetPasswordPresenter());
        return instance;
      }

      @Override
      public void inject(ForgetPasswordFragment forgetPasswordFragment) {
        injectForgetPasswordFragment(forgetPasswordFragment);
      }
    }

    /**
     * Same authentication and settings wiring as ConfirmCodeFragmentComponentImpl, without the
     * confirm-code interactor. Each nested class declares its own private copies of these helpers,
     * so editing one copy leaves the others unchanged.
     */
    private final class LoginEmailPasswordFragmentComponentImpl implements LoginEmailPasswordFragmentComponent {
      private LoginEmailPasswordFragmentComponentImpl() {
      }

      private AppSettingsProvider getAppSettingsProvider() {
        return new AppSettingsProvider(getRetrofitServiceProvider(),provideSharedPreferenceProvider.get());
      }

      private AuthentificationInteractor getInteractorAuthentification() {
        return new AuthentificationInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getAuthentificationProvider());
      }

      private GetAppSettingsFromServerAndSaveInteractor getInteractorGetAppSettingsFromServerAndSave(
          ) {
        return new GetAppSettingsFromServerAndSaveInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getAppSettingsProvider(),new AppSettingsCacheProvider());
      }

      private RetrofitServiceIdentityProvider getRetrofitServiceIdentityProvider() {
        return new RetrofitServiceIdentityProvider(provideSharedPreferenceProvider.get());
      }

      private AuthentificationProvider getAuthentificationProvider() {
        return new AuthentificationProvider(getRetrofitServiceIdentityProvider(),provideSharedPreferenceProvider.get());
      }

      private LoginEmailPasswordPresenter getLoginEmailPasswordFragmentPresenter() {
        // Positional order is authentication first, then the settings fetch, matching
        // LoginEmailPasswordPresenter's constructor.
        return new LoginEmailPasswordPresenter(getInteractorAuthentification(),getInteractorGetAppSettingsFromServerAndSave());
      }

      private LoginEmailPasswordFragment injectLoginEmailPasswordFragment(
          LoginEmailPasswordFragment instance) {
        LoginEmailPasswordFragmentInjector.injectPresenter(instance, getLoginEmailPasswordFragmentPresenter());
        return instance;
      }

      @Override
      public void inject(LoginEmailPasswordFragment loginEmailPasswordFragment) {
        injectLoginEmailPasswordFragment(loginEmailPasswordFragment);
      }
    }

    /**
     * Combines the settings fetch, connectivity state and authentication for LoginFragment. One
     * inject call creates one AppSettingsProvider and one AuthentificationProvider.
     */
    private final class LoginFragmentComponentImpl implements LoginFragmentComponent {
      private LoginFragmentComponentImpl() {
      }

      private AppSettingsProvider getAppSettingsProvider() {
        return new AppSettingsProvider(getRetrofitServiceProvider(),provideSharedPreferenceProvider.get());
      }

      private GetAppSettingsFromServerAndSaveInteractor getInteractorGetAppSettingsFromServerAndSave(
          ) {
        return new GetAppSettingsFromServerAndSaveInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getAppSettingsProvider(),new AppSettingsCacheProvider());
      }

      private ControlStateInternetConnectionInteractor getInteractorControlStateInternetConnection(
          ) {
        return new ControlStateInternetConnectionInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule));
      }

      private AuthentificationProvider getAuthentificationProvider() {
        return new AuthentificationProvider(getRetrofitServiceIdentityProvider(),provideSharedPreferenceProvider.get());
      }

      private AuthentificationInteractor getInteractorAuthentification() {
        return new AuthentificationInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getAuthentificationProvider());
      }

      private RetrofitServiceIdentityProvider getRetrofitServiceIdentityProvider() {
        return new RetrofitServiceIdentityProvider(provideSharedPreferenceProvider.get());
      }

      private LoginPresenter getLoginFragmentPresenter() {
        // Argument order is settings fetch, then connectivity, then authentication. It differs
        // from the login-with-password presenter, so the two cannot be swapped.
        return new LoginPresenter(getInteractorGetAppSettingsFromServerAndSave(),getInteractorControlStateInternetConnection(),getInteractorAuthentification());
      }

      private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragmentInjector.injectPresenter(instance, getLoginFragmentPresenter());
        return instance;
      }

      @Override
      public void inject(LoginFragment loginFragment) {
        injectLoginFragment(loginFragment);
      }
    }
  }

  // Builds SplashScreenPresenter from a settings fetch, a token check on the shared preferences
  // and an FCM-token interactor. The settings and FCM interactors each get their own
  // AppSettingsProvider, so one injection creates two RetrofitServiceProvider objects.
  private final class SplashScreenActivityComponentImpl implements SplashScreenActivityComponent {
    private SplashScreenActivityComponentImpl() {
    }

    private AppSettingsProvider getAppSettingsProvider() {
      return new AppSettingsProvider(getRetrofitServiceProvider(),provideSharedPreferenceProvider.get());
    }

    private GetAndSaveFcmTokenInteractor getInteractorGetAndSaveFcmToken() {
      // The FCM-token interactor takes the AppSettingsProvider, not the preferences directly,
      // alongside the job and main schedulers.
      return new GetAndSaveFcmTokenInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getAppSettingsProvider());
    }

    private GetAppSettingsFromServerAndSaveInteractor getInteractorGetAppSettingsFromServerAndSave(
        ) {
      return new GetAppSettingsFromServerAndSaveInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getAppSettingsProvider(),new AppSettingsCacheProvider());
    }

    private IsTokenExistSharedPreferenceInteractor getInteractorIsTokenExistSharedPreference() {
      // Receives the shared preferences object itself, not a provider wrapping it, so the token
      // check reads the same store that the other providers write.
      return new IsTokenExistSharedPreferenceInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),provideSharedPreferenceProvider.get());
    }

    private SplashScreenPresenter getSplashScreenActivityPresenter() {
      // Positional order is settings fetch, then token check, then FCM token, matching
      // SplashScreenPresenter's constructor.
      return new SplashScreenPresenter(getInteractorGetAppSettingsFromServerAndSave(),getInteractorIsTokenExistSharedPreference(),getInteractorGetAndSaveFcmToken());
    }

    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      SplashScreenActivityInjector.injectPresenter(instance, getSplashScreenActivityPresenter());
      return instance;
    }

    @Override
    public void inject(SplashScreenActivity splashScreenActivity) {
      injectSplashScreenActivity(splashScreenActivity);
    }
  }

  // Injects DownloaderService, setting ten dependencies through DownloaderServiceInjector rather
  // than through a presenter. Its cache-based interactors use per-call LibraryCacheProvider
  // objects, except the update interactor, which uses the held library cache.
  private final class UpdateCachedLibraryBookComponentImpl implements UpdateCachedLibraryBookComponent {
    private UpdateCachedLibraryBookComponentImpl() {
    }

    private LibraryCacheProvider getLibraryCacheProvider() {
      return new LibraryCacheProvider(provideSharedPreferenceProvider.get(),providePlayerProvider.get());
    }

    private RetrofitServiceIdentityProvider getRetrofitServiceIdentityProvider() {
      return new RetrofitServiceIdentityProvider(provideSharedPreferenceProvider.get());
    }

    private AuthentificationProvider getAuthentificationProvider() {
      return new AuthentificationProvider(getRetrofitServiceIdentityProvider(),provideSharedPreferenceProvider.get());
    }

    private GetAppSettingsFromCacheInteractor getInteractorGetAppSettingsFromCache() {
      // Reads settings through a fresh AuthentificationProvider and a new
      // AppSettingsCacheProvider, on the job and main schedulers.
      return new GetAppSettingsFromCacheInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getAuthentificationProvider(),new AppSettingsCacheProvider());
    }

    private CanMakeAudioBookOfflineInteractor getInteractorAudioBookCanMakeOffline() {
      // Both offline interactors take a server-facing LibraryProvider and a per-call
      // LibraryCacheProvider. With the two calls here, one injection builds two LibraryProvider
      // objects.
      return new CanMakeAudioBookOfflineInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
    }

    private MarkAudioBookOfflineInteractor getInteractorAudioBookMarkOffline() {
      return new MarkAudioBookOfflineInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
    }

    /**
     * Deletion and the downloading-status query run on the IO scheduler with their own
     * LibraryCacheProvider instances.
     */
    private DeleteAudioBookInteractor getInteractorDeleteAudioBook() {
      return new DeleteAudioBookInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
    }

    private GetBooksWithStatusDownloadingInteractor getInteractorGetBooksWithStatusDownloading(
        ) {
      return new GetBooksWithStatusDownloadingInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
    }

    private ControlStateInternetConnectionInteractor getInteractorControlStateInternetConnection(
        ) {
      return new ControlStateInternetConnectionInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule));
    }

    private UpdateCachedLibraryBookInteractor getInteractorUpdateCachedLibraryBook() {
      // The only interactor in this class that uses the held provideLibraryCache2Provider instead
      // of a new LibraryCacheProvider.
      return new UpdateCachedLibraryBookInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),provideLibraryCache2Provider.get());
    }

    /**
     * The service gets the shared preferences and a fresh RetrofitServiceProvider directly, next
     * to eight interactors. Counting those, one injection creates three RetrofitServiceProvider
     * objects: one set directly and one inside each of the two LibraryProvider objects. The
     * setters do not depend on each other's results.
     */
    private DownloaderService injectDownloaderService(DownloaderService instance) {
      DownloaderServiceInjector.setSharedPreferenceProvider(instance, provideSharedPreferenceProvider.get());
      DownloaderServiceInjector.setRetrofitServiceProvider(instance, getRetrofitServiceProvider());
      DownloaderServiceInjector.setAppSettingsCacheProvider(instance, new AppSettingsCacheProvider());
      DownloaderServiceInjector.setUpdateCachedLibraryBookInteractor(instance, getInteractorUpdateCachedLibraryBook());
      DownloaderServiceInjector.setGetBooksWithStatusDownloadingInteractor(instance, getInteractorGetBooksWithStatusDownloading());
      DownloaderServiceInjector.setControlStateInternetConnectionInteractor(instance, getInteractorControlStateInternetConnection());
      DownloaderServiceInjector.setDeleteAudioBookInteractor(instance, getInteractorDeleteAudioBook());
      DownloaderServiceInjector.setGetAppSettingsFromCacheInteractor(instance, getInteractorGetAppSettingsFromCache());
      DownloaderServiceInjector.setAudioBookMarkOfflineInteractor(instance, getInteractorAudioBookMarkOffline());
      DownloaderServiceInjector.setCanMakeAudioBookOfflineInteractor(instance, getInteractorAudioBookCanMakeOffline());
      return instance;
    }

    @Override
    public void inject(DownloaderService downloaderService) {
      injectDownloaderService(downloaderService);
    }
  }

  // Parent of eleven fragment components. Its private helpers, such as getLibraryCacheProvider,
  // getInteractorGetCachedLibraryBook, getInteractorGetAppSettingsFromCache and
  // getInteractorPlayPauseAudioBookChapter, are also called by the nested fragment classes.
  // Changing one of them therefore changes every fragment that uses it.
  private final class MainActivityComponentImpl implements MainActivityComponent {
    private MainActivityComponentImpl() {
    }

    private AuthentificationProvider getAuthentificationProvider() {
      return new AuthentificationProvider(getRetrofitServiceIdentityProvider(),provideSharedPreferenceProvider.get());
    }

    private AppSettingsProvider getAppSettingsProvider() {
      return new AppSettingsProvider(getRetrofitServiceProvider(),provideSharedPreferenceProvider.get());
    }

    /**
     * Builds a new LibraryCacheProvider on each call from the shared preferences and the held
     * player. Every nested fragment class uses this helper rather than declaring its own.
     */
    private LibraryCacheProvider getLibraryCacheProvider() {
      return new LibraryCacheProvider(provideSharedPreferenceProvider.get(),providePlayerProvider.get());
    }

    @Override
    public AboutBookFragmentComponent plusAboutBookFragmentComponent() {
      return new AboutBookFragmentComponentImpl();
    }

    @Override
    public BookChaptersFragmentComponent plusBookChaptersFragmentComponent() {
      return new BookChaptersFragmentComponentImpl();
    }

    @Override
    public FullListLibraryFragmentComponent plusFullListLibraryFragmentComponent() {
      return new FullListLibraryFragmentComponentImpl();
    }

    @Override
    public LibraryFragmentComponent plusLibraryFragmentComponent() {
      return new LibraryFragmentComponentImpl();
    }

    @Override
    public NowPlayingFragmentComponent plusNowPlayingFragmentComponent() {
      return new NowPlayingFragmentComponentImpl();
    }

    @Override
    public OfflineBookLibraryComponent plusOfflineBookLibraryComponent() {
      return new OfflineBookLibraryComponentImpl();
    }

    @Override
    public PlayerFragmentComponent plusPlayerFragmentComponent() {
      return new PlayerFragmentComponentImpl();
    }

    @Override
    public SearchLibraryFragmentComponent plusSearchLibraryFragmentComponent() {
      return new SearchLibraryFragmentComponentImpl();
    }

    @Override
    public SettingsFragmentComponent plusSettingsFragmentComponent() {
      return new SettingsFragmentComponentImpl();
    }

    @Override
    public PurchaseLibraryFragmentComponent plusSinglePurchaseLibraryFragmentComponent() {
      return new PurchaseLibraryFragmentComponentImpl();
    }

    @Override
    public WishListLibraryFragmentComponent plusWishListLibraryFragmentComponent() {
      return new WishListLibraryFragmentComponentImpl();
    }

    /**
     * Built fresh per call; each AuthentificationProvider made here wraps its own instance.
     */
    private RetrofitServiceIdentityProvider getRetrofitServiceIdentityProvider() {
      return new RetrofitServiceIdentityProvider(provideSharedPreferenceProvider.get());
    }

    private LogoutInteractor getInteractorLogout() {
      return new LogoutInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getAuthentificationProvider());
    }

    private SendFeedBackUserInteractor getInteractorSendFeedBackUser() {
      return new SendFeedBackUserInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getAppSettingsProvider());
    }

    /**
     * The sleep-mode, timer and countdown interactors all run on the IO scheduler against the held
     * player, so they act on the same playback.
     */
    private SetCurrentSleepModeInteractor getInteractorSetCurrentSleepMode() {
      return new SetCurrentSleepModeInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
    }

    private SleepTimerInteractor getInteractorSleepTimer() {
      return new SleepTimerInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
    }

    private IsTokenExistSharedPreferenceInteractor getInteractorIsTokenExistSharedPreference() {
      return new IsTokenExistSharedPreferenceInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),provideSharedPreferenceProvider.get());
    }

    private GetCurrentSleepModeInteractor getInteractorGetCurrentSleepMode() {
      return new GetCurrentSleepModeInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
    }

    /**
     * Shared with the library, search, purchase, wish-list, full-list and chapter fragments. It
     * takes both the held player and a new LibraryCacheProvider, which is itself built on that
     * same player.
     */
    private GetCachedLibraryBookInteractor getInteractorGetCachedLibraryBook() {
      return new GetCachedLibraryBookInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get(),getLibraryCacheProvider());
    }

    /**
     * Also called by the offline, search, settings, purchase, wish-list and full-list fragment
     * classes. Each call builds a new AuthentificationProvider and a new AppSettingsCacheProvider.
     */
    private GetAppSettingsFromCacheInteractor getInteractorGetAppSettingsFromCache() {
      return new GetAppSettingsFromCacheInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getAuthentificationProvider(),new AppSettingsCacheProvider());
    }

    private InitializePlayerInteractor getInteractorInitializePlayer() {
      return new InitializePlayerInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
    }

    private GetGAUserInteractor getInteractorGetGAUser() {
      return new GetGAUserInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getAuthentificationProvider());
    }

    private ReleasePlayerInteractor getInteractorReleasePlayer() {
      return new ReleasePlayerInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
    }

    private CountdownInteractor getInteractorCountdown() {
      return new CountdownInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
    }

    /**
     * The only player interactor here on the job scheduler; BookChaptersFragmentComponentImpl
     * reuses it.
     */
    private PlayPauseAudioBookChapterInteractor getInteractorPlayPauseAudioBookChapter() {
      return new PlayPauseAudioBookChapterInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
    }

    /**
     * Fifteen positional arguments. One build calls providePlayerProvider.get() nine times: twice
     * for the cached-book interactor and once each for seven player interactors, all returning the
     * one held player. It also creates three AuthentificationProvider objects (logout, cached
     * settings, GA user) and two RetrofitServiceProvider objects (feedback settings, subscription
     * library).
     */
    private MainPresenter getMainActivityPresenter() {
      return new MainPresenter(getInteractorGetCachedLibraryBook(),getInteractorPlayPauseAudioBookChapter(),getInteractorInitializePlayer(),getInteractorReleasePlayer(),getInteractorSleepTimer(),getInteractorCountdown(),getInteractorGetCurrentSleepMode(),getInteractorSetCurrentSleepMode(),getInteractorGetAppSettingsFromCache(),getInteractorLogout(),getInteractorGetGAUser(),getInteractorSendFeedBackUser(),provideSharedPreferenceProvider.get(),getInteractorIsTokenExistSharedPreference(),getInteractorSubscriptionConsumAudioBook());
    }

    /**
     * Builds the presenter fresh for each activity instance passed in.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivityInjector.injectPresenter(instance, getMainActivityPresenter());
      return instance;
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    /**
     * Injects WebViewFragment with an AboutBookPresenter built by its no-argument constructor, so
     * no interactors are involved.
     */
    private final class AboutBookFragmentComponentImpl implements AboutBookFragmentComponent {
      private AboutBookFragmentComponentImpl() {
      }

      private WebViewFragment injectFragmentWebView(WebViewFragment instance) {
        WebViewFragmentInjector.injectPresenter(instance, new AboutBookPresenter());
        return instance;
      }

      @Override
      public void inject(WebViewFragment webViewFragment) {
        injectFragmentWebView(webViewFragment);
      }
    }

    /**
     * Builds BookChaptersFragmentPresenter. Its play/pause and cached-book interactors come from
     * the enclosing MainActivityComponentImpl helpers; only the chapter-deletion interactor is
     * declared here.
     */
    private final class BookChaptersFragmentComponentImpl implements BookChaptersFragmentComponent {
      private BookChaptersFragmentComponentImpl() {
      }

      private BookChaptersFragmentPresenter getBookChaptersFragmentPresenter() {
        return new BookChaptersFragmentPresenter(getInteractorPlayPauseAudioBookChapter(),getInteractorGetCachedLibraryBook(),getInteractorDeleteChapterFromCache());
      }

      /**
       * IO scheduler with a per-call LibraryCacheProvider.
       */
      private DeleteChapterFromCacheInteractor getInteractorDeleteChapterFromCache() {
        return new DeleteChapterFromCacheInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private BookChaptersFragment injectFragmentBookChapters(BookChaptersFragment instance) {
        BookChaptersFragmentInjector.injectPresenter(instance, getBookChaptersFragmentPresenter());
        return instance;
      }

      @Override
      public void inject(BookChaptersFragment bookChaptersFragment) {
        injectFragmentBookChapters(bookChaptersFragment);
      }
    }

    /**
     * Builds LibraryPresenter from six interactors. GetBookFromServer is the only one that creates
     * a LibraryProvider; the cached-book interactor comes from the enclosing class.
     */
    private final class LibraryFragmentComponentImpl implements LibraryFragmentComponent {
      private LibraryFragmentComponentImpl() {
      }

      private LibraryPresenter getLibraryFragmentPresenter() {
        // Positional order: cached book, play, server book, stop-if-playing, last listening,
        // pause.
        return new LibraryPresenter(getInteractorGetCachedLibraryBook(),getInteractorPlayAudioBook(),getInteractorGetBookFromServer(),getInteractorStopAudioBookIfPlaying(),getInteractorLastListeningAudioBook(),getInteractorPauseAudioBook());
      }

      private PauseAudioBookInteractor getInteractorPauseAudioBook() {
        return new PauseAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      /**
       * The only interactor here that reads last-listening data, on the IO scheduler from its own
       * LibraryCacheProvider.
       */
      private LastListeningAudioBookInteractor getInteractorLastListeningAudioBook() {
        return new LastListeningAudioBookInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private StopAudioBookIfPlayingInteractor getInteractorStopAudioBookIfPlaying() {
        return new StopAudioBookIfPlayingInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      /**
       * Declared with the qualified f8 type; it takes both a new LibraryProvider and a new
       * LibraryCacheProvider.
       */
      private f8.GetBookFromServerInteractor getInteractorGetBookFromServer() {
        return new GetBookFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private PlayAudioBookInteractor getInteractorPlayAudioBook() {
        return new PlayAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private LibraryFragment injectFragmentLibrary(LibraryFragment instance) {
        LibraryFragmentInjector.injectPresenter(instance, getLibraryFragmentPresenter());
        return instance;
      }

      @Override
      public void inject(LibraryFragment libraryFragment) {
        injectFragmentLibrary(libraryFragment);
      }
    }

    /**
     * NowPlayingPresenter comes from its no-argument constructor, so no interactors are involved.
     */
    private final class NowPlayingFragmentComponentImpl implements NowPlayingFragmentComponent {
      private NowPlayingFragmentComponentImpl() {
      }

      private NowPlayingFragment injectFragmentNowPlaying(NowPlayingFragment instance) {
        NowPlayingFragmentInjector.injectPresenter(instance, new NowPlayingPresenter());
        return instance;
      }

      @Override
      public void inject(NowPlayingFragment nowPlayingFragment) {
        injectFragmentNowPlaying(nowPlayingFragment);
      }
    }

    /**
     * Builds the offline-library presenter. AudioBookMarkOnlineInteractor takes only a
     * LibraryProvider, while the InDB variants take only a LibraryCacheProvider, and the presenter
     * receives both kinds.
     */
    private final class OfflineBookLibraryComponentImpl implements OfflineBookLibraryComponent {
      private OfflineBookLibraryComponentImpl() {
      }

      /**
       * Subscription check, expiry update and consumption check are separate interactors. Only the
       * update runs on the IO scheduler and uses the cache alone.
       */
      private CheckActiveSubscriptionInteractor getInteractorCheckActiveSubscriptoin() {
        return new CheckActiveSubscriptionInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private DeleteAudioBookInteractor getInteractorDeleteAudioBook() {
        return new DeleteAudioBookInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private UpdateExpireDateInteractor getInteractorUpdateExpireDate() {
        return new UpdateExpireDateInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private PlayAudioBookInteractor getInteractorPlayAudioBook() {
        return new PlayAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private MarkAudioBookOfflineInteractor getInteractorAudioBookMarkOffline() {
        return new MarkAudioBookOfflineInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private ArchiveAudioBookFromServerInteractor getInteractorArchiveAudioBookFromServer() {
        return new ArchiveAudioBookFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private AudioBookMarkOnlineInteractor getInteractorAudioBookMarkOnline() {
        return new AudioBookMarkOnlineInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private AudioBookMarkOfflineInDBInteractor getInteractorAudioBookMarkOfflineInDB() {
        return new AudioBookMarkOfflineInDBInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private ArchiveAudioBookInteractor getInteractorArchiveAudioBook() {
        return new ArchiveAudioBookInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private AudioBookMarkOnlineInDBInteractor getInteractorAudioBookMarkOnlineInDB() {
        return new AudioBookMarkOnlineInDBInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private PauseAudioBookInteractor getInteractorPauseAudioBook() {
        return new PauseAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private StopAudioBookIfPlayingInteractor getInteractorStopAudioBookIfPlaying() {
        return new StopAudioBookIfPlayingInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private CheckSubscriptionConsumptionInteractor getInteractorCheckSubscriptionConsumption() {
        return new CheckSubscriptionConsumptionInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private GetBooksNeedMarkOnlineInteractor getInteractorGetBooksNeedMarkOnline() {
        return new GetBooksNeedMarkOnlineInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private GetLibrarySummaryOfflineBooksInteractor getInteractorGetLibrarySummaryOfflineBooks(
          ) {
        return new GetLibrarySummaryOfflineBooksInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      /**
       * Sync takes both a server LibraryProvider and a per-call cache on the job scheduler.
       */
      private SyncAudioBookInteractor getInteractorSyncAudioBook() {
        return new SyncAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private GetBooksWithStatusDownloadedInteractor getInteractorGetBooksWithStatusDownloaded() {
        return new GetBooksWithStatusDownloadedInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private RemoveSubscriptionAudioBookFromServerInteractor getInteractorRemoveSubscriptionAudioBookFromServer(
          ) {
        return new RemoveSubscriptionAudioBookFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private OfflineBookLibraryPresenter getOfflineBookLibraryFragmentPresenter() {
        // Twenty positional arguments, including the shared preferences object itself. Seven of
        // them build their own LibraryProvider: subscription check, mark offline, archive on
        // server, mark online, sync, subscription removal and consumption check.
        // getInteractorGetAppSettingsFromCache comes from the enclosing class.
        return new OfflineBookLibraryPresenter(getInteractorGetBooksWithStatusDownloaded(),getInteractorGetAppSettingsFromCache(),getInteractorGetLibrarySummaryOfflineBooks(),getInteractorStopAudioBookIfPlaying(),getInteractorArchiveAudioBookFromServer(),getInteractorArchiveAudioBook(),getInteractorPlayAudioBook(),getInteractorDeleteAudioBook(),getInteractorAudioBookMarkOnline(),getInteractorSyncAudioBook(),provideSharedPreferenceProvider.get(),getInteractorPauseAudioBook(),getInteractorAudioBookMarkOfflineInDB(),getInteractorAudioBookMarkOffline(),getInteractorGetBooksNeedMarkOnline(),getInteractorAudioBookMarkOnlineInDB(),getInteractorCheckActiveSubscriptoin(),getInteractorUpdateExpireDate(),getInteractorRemoveSubscriptionAudioBookFromServer(),getInteractorCheckSubscriptionConsumption());
      }

      /**
       * Each inject call builds that whole twenty-argument graph anew.
       */
      private OfflineBookLibraryFragment injectFragmentLibraryOfflineBook(
          OfflineBookLibraryFragment instance) {
        OfflineBookLibraryFragmentInjector.injectPresenter(instance, getOfflineBookLibraryFragmentPresenter());
        return instance;
      }

      @Override
      public void inject(OfflineBookLibraryFragment offlineBookLibraryFragment) {
        injectFragmentLibraryOfflineBook(offlineBookLibraryFragment);
      }
    }

    /**
     * PlayerPresenter comes from its no-argument constructor, so it receives nothing from the held
     * player here.
     */
    private final class PlayerFragmentComponentImpl implements PlayerFragmentComponent {
      private PlayerFragmentComponentImpl() {
      }

      private PlayerFragment injectFragmentPlayer(PlayerFragment instance) {
        PlayerFragmentInjector.injectPresenter(instance, new PlayerPresenter());
        return instance;
      }

      @Override
      public void inject(PlayerFragment playerFragment) {
        injectFragmentPlayer(playerFragment);
      }
    }

    /**
     * Builds SearchLibraryPresenter from eighteen interactors, two of them (cached settings and
     * cached book) borrowed from the enclosing class.
     */
    private final class SearchLibraryFragmentComponentImpl implements SearchLibraryFragmentComponent {
      private SearchLibraryFragmentComponentImpl() {
      }

      private CheckSubscriptionConsumptionInteractor getInteractorCheckSubscriptionConsumption() {
        return new CheckSubscriptionConsumptionInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private GetBookFromServerInteractor getInteractorGetBookFromServer() {
        return new GetBookFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private RemoveSubscriptionAudioBookFromServerInteractor getInteractorRemoveSubscriptionAudioBookFromServer(
          ) {
        return new RemoveSubscriptionAudioBookFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private ArchiveAudioBookInteractor getInteractorArchiveAudioBook() {
        return new ArchiveAudioBookInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private ArchiveAudioBookFromServerInteractor getInteractorArchiveAudioBookFromServer() {
        return new ArchiveAudioBookFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private GetLibrarySearchResultInteractor getInteractorGetLibrarySearchResult() {
        // Server search takes a LibraryProvider and a cache, whereas local search below takes only
        // a cache and runs on the IO scheduler. Search history uses a LibraryProvider alone.
        return new GetLibrarySearchResultInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private GetLibrarySearchHistoryInteractor getInteractorGetLibrarySearchHistory() {
        return new GetLibrarySearchHistoryInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private PauseAudioBookInteractor getInteractorPauseAudioBook() {
        return new PauseAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private DeleteAudioBookInteractor getInteractorDeleteAudioBook() {
        return new DeleteAudioBookInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private GetBooksByLocalSearchInteractor getInteractorGetBooksByLocalSearch() {
        return new GetBooksByLocalSearchInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private PlayAudioBookInteractor getInteractorPlayAudioBook() {
        return new PlayAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private PlaySampleAudioBookInteractor getInteractorPlaySampleAudioBook() {
        return new PlaySampleAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private AudioBookMarkOnlineInteractor getInteractorAudioBookMarkOnline() {
        return new AudioBookMarkOnlineInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private StopAudioBookIfPlayingInteractor getInteractorStopAudioBookIfPlaying() {
        return new StopAudioBookIfPlayingInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private ControlStateInternetConnectionInteractor getInteractorControlStateInternetConnection(
          ) {
        return new ControlStateInternetConnectionInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule));
      }

      private RemoveWishlistItemFromServerInteractor getInteractorRemoveWishlistItemFromServer() {
        return new RemoveWishlistItemFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private SearchLibraryPresenter getSearchLibraryPresenter() {
        // Positional order must match SearchLibraryPresenter's constructor. Eight of the arguments
        // each build a new LibraryProvider and RetrofitServiceProvider.
        return new SearchLibraryPresenter(getInteractorGetLibrarySearchResult(),getInteractorGetAppSettingsFromCache(),getInteractorControlStateInternetConnection(),getInteractorGetLibrarySearchHistory(),getInteractorPlayAudioBook(),getInteractorGetCachedLibraryBook(),getInteractorGetBookFromServer(),getInteractorStopAudioBookIfPlaying(),getInteractorDeleteAudioBook(),getInteractorArchiveAudioBook(),getInteractorArchiveAudioBookFromServer(),getInteractorGetBooksByLocalSearch(),getInteractorPauseAudioBook(),getInteractorPlaySampleAudioBook(),getInteractorAudioBookMarkOnline(),getInteractorRemoveWishlistItemFromServer(),getInteractorRemoveSubscriptionAudioBookFromServer(),getInteractorCheckSubscriptionConsumption());
      }

      private SearchLibraryFragment injectFragmentSearchLibrary(SearchLibraryFragment instance) {
        SearchLibraryFragmentInjector.injectPresenter(instance, getSearchLibraryPresenter());
        return instance;
      }

      @Override
      public void inject(SearchLibraryFragment searchLibraryFragment) {
        injectFragmentSearchLibrary(searchLibraryFragment);
      }
    }

    /**
     * Builds SettingsPresenter from four interactors: cached settings (from the enclosing class),
     * storage change, data move and data-move check.
     */
    private final class SettingsFragmentComponentImpl implements SettingsFragmentComponent {
      private SettingsFragmentComponentImpl() {
      }

      private CheckDataToMoveToOtherStorageInteractor getInteractorCheckDataToMoveToOtherStorage(
          ) {
        // The check and move interactors each get their own per-call LibraryCacheProvider on the
        // IO scheduler.
        return new CheckDataToMoveToOtherStorageInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private SettingsPresenter getSettingsFragmentPresenter() {
        return new SettingsPresenter(getInteractorGetAppSettingsFromCache(),getInteractorChangeStorage(),getInteractorMoveDataToOtherStorage(),getInteractorCheckDataToMoveToOtherStorage());
      }

      private ChangeStorageInteractor getInteractorChangeStorage() {
        // Takes only schedulers and a new AppSettingsCacheProvider, with no library cache or
        // player.
        return new ChangeStorageInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),new AppSettingsCacheProvider());
      }

      private MoveDataToOtherStorageInteractor getInteractorMoveDataToOtherStorage() {
        return new MoveDataToOtherStorageInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private SettingsFragment injectFragmentSettings(SettingsFragment instance) {
        SettingsFragmentInjector.injectPresenter(instance, getSettingsFragmentPresenter());
        return instance;
      }

      @Override
      public void inject(SettingsFragment settingsFragment) {
        injectFragmentSettings(settingsFragment);
      }
    }

    /**
     * Builds PurchaseLibraryPresenter. getInteractorGetCachedLibraryBooks (plural, cache only) is
     * declared here, while getInteractorGetCachedLibraryBook (singular, player and cache) comes
     * from the enclosing class.
     */
    private final class PurchaseLibraryFragmentComponentImpl implements PurchaseLibraryFragmentComponent {
      private PurchaseLibraryFragmentComponentImpl() {
      }

      private ArchiveAudioBookInteractor getInteractorArchiveAudioBook() {
        return new ArchiveAudioBookInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private ArchiveAudioBookFromServerInteractor getInteractorArchiveAudioBookFromServer() {
        return new ArchiveAudioBookFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private AudioBookMarkOnlineInteractor getInteractorAudioBookMarkOnline() {
        return new AudioBookMarkOnlineInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private CheckSubscriptionConsumptionInteractor getInteractorCheckSubscriptionConsumption() {
        return new CheckSubscriptionConsumptionInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private PauseAudioBookInteractor getInteractorPauseAudioBook() {
        return new PauseAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private ControlStateInternetConnectionInteractor getInteractorControlStateInternetConnection(
          ) {
        return new ControlStateInternetConnectionInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule));
      }

      private PlayAudioBookInteractor getInteractorPlayAudioBook() {
        return new PlayAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      /**
       * Purchased-books summary takes both a LibraryProvider and a per-call cache on the job
       * scheduler.
       */
      private GetSummaryPurchasedBooksInteractor getInteractorGetSummaryPurchasedBooks() {
        return new GetSummaryPurchasedBooksInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private DeleteAudioBookInteractor getInteractorDeleteAudioBook() {
        return new DeleteAudioBookInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private GetCachedLibraryBooksInteractor getInteractorGetCachedLibraryBooks() {
        return new GetCachedLibraryBooksInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private RemoveSubscriptionAudioBookFromServerInteractor getInteractorRemoveSubscriptionAudioBookFromServer(
          ) {
        return new RemoveSubscriptionAudioBookFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private StopAudioBookIfPlayingInteractor getInteractorStopAudioBookIfPlaying() {
        return new StopAudioBookIfPlayingInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private f8.GetBookFromServerInteractor getInteractorGetBookFromServer() {
        return new GetBookFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private PurchaseLibraryPresenter getPurchaseLibraryFragmentPresenter() {
        // Fifteen positional arguments. Seven of them create a LibraryProvider: server book,
        // purchased summary, archive on server, mark online, subscription removal, consumption
        // check and the summary's own one are counted once each.
        return new PurchaseLibraryPresenter(getInteractorGetCachedLibraryBooks(),getInteractorGetAppSettingsFromCache(),getInteractorGetBookFromServer(),getInteractorGetSummaryPurchasedBooks(),getInteractorArchiveAudioBookFromServer(),getInteractorPlayAudioBook(),getInteractorControlStateInternetConnection(),getInteractorArchiveAudioBook(),getInteractorStopAudioBookIfPlaying(),getInteractorGetCachedLibraryBook(),getInteractorPauseAudioBook(),getInteractorAudioBookMarkOnline(),getInteractorDeleteAudioBook(),getInteractorRemoveSubscriptionAudioBookFromServer(),getInteractorCheckSubscriptionConsumption());
      }

      private PurchaseLibraryFragment injectFragmentPurchasedBook(PurchaseLibraryFragment instance) {
        PurchaseLibraryFragmentInjector.injectPresenter(instance, getPurchaseLibraryFragmentPresenter());
        return instance;
      }

      @Override
      public void inject(PurchaseLibraryFragment purchaseLibraryFragment) {
        injectFragmentPurchasedBook(purchaseLibraryFragment);
      }
    }

    /**
     * Builds WishListLibraryPresenter. The wish-list removal helper is declared after the
     * presenter helper, which Java allows inside a class.
     */
    private final class WishListLibraryFragmentComponentImpl implements WishListLibraryFragmentComponent {
      private WishListLibraryFragmentComponentImpl() {
      }

      private AudioBookMarkOnlineInteractor getInteractorAudioBookMarkOnline() {
        return new AudioBookMarkOnlineInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private DeleteAudioBookInteractor getInteractorDeleteAudioBook() {
        return new DeleteAudioBookInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private GetBookFromServerInteractor getInteractorGetBookFromServer() {
        return new GetBookFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private PauseAudioBookInteractor getInteractorPauseAudioBook() {
        return new PauseAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private ArchiveAudioBookInteractor getInteractorArchiveAudioBook() {
        return new ArchiveAudioBookInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private ControlStateInternetConnectionInteractor getInteractorControlStateInternetConnection(
          ) {
        return new ControlStateInternetConnectionInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule));
      }

      private PlayAudioBookInteractor getInteractorPlayAudioBook() {
        return new PlayAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      /**
       * The wish-list summary takes both a LibraryProvider and a per-call cache on the job
       * scheduler.
       */
      private GetSummaryWishListInteractor getInteractorGetSummaryWishList() {
        return new GetSummaryWishListInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private StopAudioBookIfPlayingInteractor getInteractorStopAudioBookIfPlaying() {
        return new StopAudioBookIfPlayingInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private CheckSubscriptionConsumptionInteractor getInteractorCheckSubscriptionConsumption() {
        return new CheckSubscriptionConsumptionInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private PlaySampleAudioBookInteractor getInteractorPlaySampleAudioBook() {
        return new PlaySampleAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private WishListLibraryPresenter getWishListFragmentPresenter() {
        // Fourteen positional arguments; cached settings and cached book come from the enclosing
        // MainActivityComponentImpl.
        return new WishListLibraryPresenter(getInteractorGetBookFromServer(),getInteractorGetSummaryWishList(),getInteractorGetAppSettingsFromCache(),getInteractorPlayAudioBook(),getInteractorControlStateInternetConnection(),getInteractorArchiveAudioBook(),getInteractorStopAudioBookIfPlaying(),getInteractorGetCachedLibraryBook(),getInteractorPlaySampleAudioBook(),getInteractorRemoveWishlistItemFromServer(),getInteractorPauseAudioBook(),getInteractorAudioBookMarkOnline(),getInteractorDeleteAudioBook(),getInteractorCheckSubscriptionConsumption());
      }

      private RemoveWishlistItemFromServerInteractor getInteractorRemoveWishlistItemFromServer() {
        return new RemoveWishlistItemFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private WishListLibraryFragment injectFragmentLibraryWishList(
          WishListLibraryFragment instance) {
        WishListLibraryFragmentInjector.injectPresenter(instance, getWishListFragmentPresenter());
        return instance;
      }

      @Override
      public void inject(WishListLibraryFragment wishListLibraryFragment) {
        injectFragmentLibraryWishList(wishListLibraryFragment);
      }
    }

    /**
     * Builds the largest presenter in this class, FullListLibraryPresenter, with twenty-four
     * interactors. Most of them take a per-call LibraryCacheProvider or a new LibraryProvider.
     */
    private final class FullListLibraryFragmentComponentImpl implements FullListLibraryFragmentComponent {
      private FullListLibraryFragmentComponentImpl() {
      }

      private ArchiveAudioBookFromServerInteractor getInteractorArchiveAudioBookFromServer() {
        return new ArchiveAudioBookFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private GetAllPurchasedBooksInteractor getInteractorGetAllPurchasedBooks() {
        return new GetAllPurchasedBooksInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private GetBooksWithStatusDownloadedInteractor getInteractorGetBooksWithStatusDownloaded(
          ) {
        return new GetBooksWithStatusDownloadedInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private AudioBookMarkOnlineInteractor getInteractorAudioBookMarkOnline() {
        return new AudioBookMarkOnlineInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private DeleteAudioBookInteractor getInteractorDeleteAudioBook() {
        return new DeleteAudioBookInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private GetAllWishListInteractor getInteractorGetAllWishList() {
        return new GetAllWishListInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private ArchiveAudioBookInteractor getInteractorArchiveAudioBook() {
        return new ArchiveAudioBookInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      /**
       * Job scheduler with the held player, so the audio book it sets is on the same player every
       * other screen uses.
       */
      private SetAudioBookInteractor getInteractorSetAudioBook() {
        return new SetAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private GetCachedLibraryBooksInteractor getInteractorGetCachedLibraryBooks() {
        return new GetCachedLibraryBooksInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private PlayAudioBookInteractor getInteractorPlayAudioBook() {
        return new PlayAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      /**
       * Migration and its pre-check both run on the IO scheduler, each with its own
       * LibraryCacheProvider.
       */
      private MigrateDataFromOldAppInteractor getInteractorMigrateDataFromOldApp() {
        return new MigrateDataFromOldAppInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      /**
       * The only interactor in this class given a DownloaderProvider, which it receives new and
       * with no constructor arguments.
       */
      private LoadAudioBookInteractor getInteractorLoadAudioBook() {
        return new LoadAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),new DownloaderProvider());
      }

      /**
       * Server fetch-and-save takes both a LibraryProvider and a per-call LibraryCacheProvider.
       */
      private GetBooksFromServerAndSaveInteractor getInteractorGetBooksFromServerAndSave() {
        return new GetBooksFromServerAndSaveInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private StopAudioBookIfPlayingInteractor getInteractorStopAudioBookIfPlaying() {
        return new StopAudioBookIfPlayingInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private ControlStateInternetConnectionInteractor getInteractorControlStateInternetConnection(
          ) {
        return new ControlStateInternetConnectionInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule));
      }

      private f8.GetBookFromServerInteractor getInteractorGetBookFromServer() {
        return new GetBookFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private CheckNeedDataMigrateFromOldAppInteractor getInteractorCheckNeedDataMigrateFromOldApp(
          ) {
        return new CheckNeedDataMigrateFromOldAppInteractor(AppModule_ProvideIoSchedulerFactory.provideIoScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryCacheProvider());
      }

      private PauseAudioBookInteractor getInteractorPauseAudioBook() {
        return new PauseAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private PlaySampleAudioBookInteractor getInteractorPlaySampleAudioBook() {
        return new PlaySampleAudioBookInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),providePlayerProvider.get());
      }

      private RemoveSubscriptionAudioBookFromServerInteractor getInteractorRemoveSubscriptionAudioBookFromServer(
          ) {
        return new RemoveSubscriptionAudioBookFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private RemoveWishlistItemFromServerInteractor getInteractorRemoveWishlistItemFromServer() {
        return new RemoveWishlistItemFromServerInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider());
      }

      private CheckSubscriptionConsumptionInteractor getInteractorCheckSubscriptionConsumption() {
        return new CheckSubscriptionConsumptionInteractor(AppModule_ProvideJobSchedulerFactory.provideJobScheduler(appModule),AppModule_ProvideMainSchedulerFactory.provideMainScheduler(appModule),getLibraryProvider(),getLibraryCacheProvider());
      }

      private FullListLibraryPresenter getFullListFragmentPresenter() {
        // Twenty-four positional arguments, stored in a local variable before being returned. One
        // build calls getLibraryProvider() nine times: fetch-and-save, all purchased, all wish
        // list, server book, mark online, wish-list removal, archive on server, subscription
        // removal and consumption check.
        FullListLibraryPresenter presenter = new FullListLibraryPresenter(getInteractorGetCachedLibraryBooks(),getInteractorGetCachedLibraryBook(),getInteractorGetBooksFromServerAndSave(),getInteractorLoadAudioBook(),getInteractorPlayAudioBook(),getInteractorGetAllPurchasedBooks(),getInteractorGetAllWishList(),getInteractorControlStateInternetConnection(),getInteractorSetAudioBook(),getInteractorDeleteAudioBook(),getInteractorArchiveAudioBook(),getInteractorGetBookFromServer(),getInteractorStopAudioBookIfPlaying(),getInteractorCheckNeedDataMigrateFromOldApp(),getInteractorMigrateDataFromOldApp(),getInteractorGetAppSettingsFromCache(),getInteractorGetBooksWithStatusDownloaded(),getInteractorPauseAudioBook(),getInteractorPlaySampleAudioBook(),getInteractorAudioBookMarkOnline(),getInteractorRemoveWishlistItemFromServer(),getInteractorArchiveAudioBookFromServer(),getInteractorRemoveSubscriptionAudioBookFromServer(),getInteractorCheckSubscriptionConsumption());
        return presenter;
      }

      /**
       * Each injection builds that whole graph again, but the player inside it stays the held
       * instance.
       */
      private FullListLibraryFragment injectFragmentLibraryFullList(FullListLibraryFragment instance) {
        FullListLibraryFragmentInjector.injectPresenter(instance, getFullListFragmentPresenter());
        return instance;
      }

      @Override
      public void inject(FullListLibraryFragment fullListLibraryFragment) {
        injectFragmentLibraryFullList(fullListLibraryFragment);
      }
    }
  }
}
