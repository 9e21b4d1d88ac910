/*
 * Dagger members injector for DownloaderService. It keeps ten Providers, and injectMembers draws
 * one value from each and assigns it to the service through the matching static setter. Three
 * values are provider objects for preferences, Retrofit services and cached settings, and seven
 * are interactors. The static setters also let the component inject values it builds itself, and
 * some write service fields whose names differ from the setter, so both sides must change
 * together.
 */
package ir.quadebex.android.services;

import a8.ControlStateInternetConnectionInteractor;

import dagger.MembersInjector;

import e8.GetBooksWithStatusDownloadingInteractor;

import ir.quadebex.android.injection.provider.AppSettingsCacheProvider;
import ir.quadebex.android.injection.provider.RetrofitServiceProvider;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;

import javax.inject.Provider;

import library.DeleteAudioBookInteractor;
import library.UpdateCachedLibraryBookInteractor;

import offline.CanMakeAudioBookOfflineInteractor;
import offline.MarkAudioBookOfflineInteractor;

import settings.GetAppSettingsFromCacheInteractor;

/**
 * Sets the providers and interactors of DownloaderService. The component calls the static setters
 * with values it builds itself.
 */
public final class DownloaderServiceInjector implements MembersInjector<DownloaderService> {
  /**
   * Nothing is created until injectMembers calls get, so the injector can be built before any of
   * these values exist.
   */
  private final Provider<SharedPreferenceProvider> sharedPreferenceProvider;

  private final Provider<RetrofitServiceProvider> retrofitServiceProvider;

  private final Provider<AppSettingsCacheProvider> appSettingsCacheProvider;

  /**
   * The interactor providers below follow the same pattern, each filling one field on the service.
   */
  private final Provider<UpdateCachedLibraryBookInteractor> updateCachedLibraryBookInteractorProvider;

  private final Provider<GetBooksWithStatusDownloadingInteractor> getBooksWithStatusDownloadingInteractorProvider;

  private final Provider<ControlStateInternetConnectionInteractor> controlStateInternetConnectionInteractorProvider;

  private final Provider<DeleteAudioBookInteractor> deleteAudioBookInteractorProvider;

  private final Provider<GetAppSettingsFromCacheInteractor> getAppSettingsFromCacheInteractorProvider;

  /**
   * The name reverses the type's word order, and the service field it fills is
   * markAudioBookOfflineInteractor.
   */
  private final Provider<MarkAudioBookOfflineInteractor> audioBookMarkOfflineInteractorProvider;

  private final Provider<CanMakeAudioBookOfflineInteractor> canMakeAudioBookOfflineInteractorProvider;

  /**
   * All ten providers are stored as given, with no null checks; a null one fails only when
   * injectMembers calls get on it.
   */
  public DownloaderServiceInjector(Provider<SharedPreferenceProvider> sharedPreferenceProvider,
      Provider<RetrofitServiceProvider> retrofitServiceProvider,
      Provider<AppSettingsCacheProvider> appSettingsCacheProvider,
      Provider<UpdateCachedLibraryBookInteractor> updateCachedLibraryBookInteractorProvider,
      Provider<GetBooksWithStatusDownloadingInteractor> getBooksWithStatusDownloadingInteractorProvider,
      Provider<ControlStateInternetConnectionInteractor> controlStateInternetConnectionInteractorProvider,
      Provider<DeleteAudioBookInteractor> deleteAudioBookInteractorProvider,
      Provider<GetAppSettingsFromCacheInteractor> getAppSettingsFromCacheInteractorProvider,
      Provider<MarkAudioBookOfflineInteractor> audioBookMarkOfflineInteractorProvider,
      Provider<CanMakeAudioBookOfflineInteractor> canMakeAudioBookOfflineInteractorProvider) {
    this.sharedPreferenceProvider = sharedPreferenceProvider;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.appSettingsCacheProvider = appSettingsCacheProvider;
    this.updateCachedLibraryBookInteractorProvider = updateCachedLibraryBookInteractorProvider;
    this.getBooksWithStatusDownloadingInteractorProvider = getBooksWithStatusDownloadingInteractorProvider;
    this.controlStateInternetConnectionInteractorProvider = controlStateInternetConnectionInteractorProvider;
    this.deleteAudioBookInteractorProvider = deleteAudioBookInteractorProvider;
    this.getAppSettingsFromCacheInteractorProvider = getAppSettingsFromCacheInteractorProvider;
    this.audioBookMarkOfflineInteractorProvider = audioBookMarkOfflineInteractorProvider;
    this.canMakeAudioBookOfflineInteractorProvider = canMakeAudioBookOfflineInteractorProvider;
  }

  /**
   * Static factory that forwards to the constructor in the same order and returns the injector as
   * a MembersInjector.
   */
  public static MembersInjector<DownloaderService> create(
      Provider<SharedPreferenceProvider> sharedPreferenceProvider,
      Provider<RetrofitServiceProvider> retrofitServiceProvider,
      Provider<AppSettingsCacheProvider> appSettingsCacheProvider,
      Provider<UpdateCachedLibraryBookInteractor> updateCachedLibraryBookInteractorProvider,
      Provider<GetBooksWithStatusDownloadingInteractor> getBooksWithStatusDownloadingInteractorProvider,
      Provider<ControlStateInternetConnectionInteractor> controlStateInternetConnectionInteractorProvider,
      Provider<DeleteAudioBookInteractor> deleteAudioBookInteractorProvider,
      Provider<GetAppSettingsFromCacheInteractor> getAppSettingsFromCacheInteractorProvider,
      Provider<MarkAudioBookOfflineInteractor> audioBookMarkOfflineInteractorProvider,
      Provider<CanMakeAudioBookOfflineInteractor> canMakeAudioBookOfflineInteractorProvider) {
    return new DownloaderServiceInjector(sharedPreferenceProvider, retrofitServiceProvider,
        appSettingsCacheProvider, updateCachedLibraryBookInteractorProvider,
        getBooksWithStatusDownloadingInteractorProvider,
        controlStateInternetConnectionInteractorProvider, deleteAudioBookInteractorProvider,
        getAppSettingsFromCacheInteractorProvider, audioBookMarkOfflineInteractorProvider,
        canMakeAudioBookOfflineInteractorProvider);
  }

  /**
   * get is called once per provider per injection, so injecting twice asks every provider again;
   * whether that yields new objects depends on how the component scopes them.
   */
  @Override
  public void injectMembers(DownloaderService instance) {
    // The setters are independent field assignments, so their order here has no effect, and each
    // one overwrites whatever the service held before.
    setSharedPreferenceProvider(instance, sharedPreferenceProvider.get());
    setRetrofitServiceProvider(instance, retrofitServiceProvider.get());
    setAppSettingsCacheProvider(instance, appSettingsCacheProvider.get());
    setUpdateCachedLibraryBookInteractor(instance, updateCachedLibraryBookInteractorProvider.get());
    setGetBooksWithStatusDownloadingInteractor(instance, getBooksWithStatusDownloadingInteractorProvider.get());
    setControlStateInternetConnectionInteractor(instance, controlStateInternetConnectionInteractorProvider.get());
    setDeleteAudioBookInteractor(instance, deleteAudioBookInteractorProvider.get());
    setGetAppSettingsFromCacheInteractor(instance, getAppSettingsFromCacheInteractorProvider.get());
    setAudioBookMarkOfflineInteractor(instance, audioBookMarkOfflineInteractorProvider.get());
    setCanMakeAudioBookOfflineInteractor(instance, canMakeAudioBookOfflineInteractorProvider.get());
  }

  /**
   * Assigns the service field directly, so that field must be visible from this package and must
   * not be final.
   */
  public static void setSharedPreferenceProvider(DownloaderService instance,
      SharedPreferenceProvider sharedPreferenceProvider) {
    instance.sharedPreferenceProvider = sharedPreferenceProvider;
  }

  public static void setRetrofitServiceProvider(DownloaderService instance,
      RetrofitServiceProvider retrofitServiceProvider) {
    instance.retrofitServiceProvider = retrofitServiceProvider;
  }

  /**
   * Stores the settings cache provider object itself, not a value read from it.
   */
  public static void setAppSettingsCacheProvider(DownloaderService instance,
      AppSettingsCacheProvider appSettingsCacheProvider) {
    instance.appSettingsCacheProvider = appSettingsCacheProvider;
  }

  public static void setUpdateCachedLibraryBookInteractor(DownloaderService instance,
      UpdateCachedLibraryBookInteractor updateCachedLibraryBookInteractor) {
    instance.updateCachedLibraryBookInteractor = updateCachedLibraryBookInteractor;
  }

  /**
   * Fills getFirstExistDownloadingBookInteractor, not a field named after the type; renaming that
   * service field means changing this line.
   */
  public static void setGetBooksWithStatusDownloadingInteractor(DownloaderService instance,
      GetBooksWithStatusDownloadingInteractor getBooksWithStatusDownloadingInteractor) {
    instance.getFirstExistDownloadingBookInteractor = getBooksWithStatusDownloadingInteractor;
  }

  /**
   * The connectivity interactor goes into observeConnectivityInteractor on the service.
   */
  public static void setControlStateInternetConnectionInteractor(DownloaderService instance,
      ControlStateInternetConnectionInteractor controlStateInternetConnectionInteractor) {
    instance.observeConnectivityInteractor = controlStateInternetConnectionInteractor;
  }

  public static void setDeleteAudioBookInteractor(DownloaderService instance,
      DeleteAudioBookInteractor deleteAudioBookInteractor) {
    instance.deleteAudioBookInteractor = deleteAudioBookInteractor;
  }

  public static void setGetAppSettingsFromCacheInteractor(DownloaderService instance,
      GetAppSettingsFromCacheInteractor getAppSettingsFromCacheInteractor) {
    instance.getAppSettingsFromCacheInteractor = getAppSettingsFromCacheInteractor;
  }

  /**
   * Writes markAudioBookOfflineInteractor, while the setter keeps the provider's reversed naming.
   */
  public static void setAudioBookMarkOfflineInteractor(DownloaderService instance,
      MarkAudioBookOfflineInteractor audioBookMarkOfflineInteractor) {
    instance.markAudioBookOfflineInteractor = audioBookMarkOfflineInteractor;
  }

  /**
   * Last of the ten setters. A new dependency of the service needs a provider field, a constructor
   * parameter and a create parameter, a call in injectMembers and a setter like this one.
   */
  public static void setCanMakeAudioBookOfflineInteractor(DownloaderService instance,
      CanMakeAudioBookOfflineInteractor canMakeAudioBookOfflineInteractor) {
    instance.canMakeAudioBookOfflineInteractor = canMakeAudioBookOfflineInteractor;
  }
}
