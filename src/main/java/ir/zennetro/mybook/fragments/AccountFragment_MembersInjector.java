/*
 * Fills the six injected fields of an AccountFragment, each from its own Provider given at
 * construction. injectMembers calls get on every provider and writes each result straight into the
 * fragment, so those fields must stay visible to this package. The static inject methods let any
 * single field be set on its own. The InjectedFieldSignature on each method names the field that
 * method writes.
 */
package ir.zennetro.mybook.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.InkReaderStorage;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;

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
public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  // Providers are held instead of instances, so every injection asks for a value at that moment;
  // whether that value is new or shared depends on how the binding is scoped.
  private final Provider<Prefs> prefsProvider;

  private final Provider<EventFlowBus> eventFlowBusProvider;

  private final Provider<CommonServiceProxy> commonServiceProxyProvider;

  private final Provider<PrivazoAppRepository> repositoryProvider;

  private final Provider<InkReaderStorage> inkReaderStorageProvider;

  private final Provider<RestrictedUtiles> restrictedUtilesProvider;

  public AccountFragment_MembersInjector(Provider<Prefs> prefsProvider,
      Provider<EventFlowBus> eventFlowBusProvider,
      Provider<CommonServiceProxy> commonServiceProxyProvider,
      Provider<PrivazoAppRepository> repositoryProvider,
      Provider<InkReaderStorage> inkReaderStorageProvider,
      Provider<RestrictedUtiles> restrictedUtilesProvider) {
    this.prefsProvider = prefsProvider;
    this.eventFlowBusProvider = eventFlowBusProvider;
    this.commonServiceProxyProvider = commonServiceProxyProvider;
    this.repositoryProvider = repositoryProvider;
    this.inkReaderStorageProvider = inkReaderStorageProvider;
    this.restrictedUtilesProvider = restrictedUtilesProvider;
  }

  // Static factory that does the same as the constructor but returns the injector as its
  // MembersInjector interface.
  public static MembersInjector<AccountFragment> create(Provider<Prefs> prefsProvider,
      Provider<EventFlowBus> eventFlowBusProvider,
      Provider<CommonServiceProxy> commonServiceProxyProvider,
      Provider<PrivazoAppRepository> repositoryProvider,
      Provider<InkReaderStorage> inkReaderStorageProvider,
      Provider<RestrictedUtiles> restrictedUtilesProvider) {
    return new AccountFragment_MembersInjector(prefsProvider, eventFlowBusProvider, commonServiceProxyProvider, repositoryProvider, inkReaderStorageProvider, restrictedUtilesProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    // Each provider's get runs once per injectMembers call, in this order; if one throws, the
    // fields after it stay unset.
    injectPrefs(instance, prefsProvider.get());
    injectEventFlowBus(instance, eventFlowBusProvider.get());
    injectCommonServiceProxy(instance, commonServiceProxyProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectInkReaderStorage(instance, inkReaderStorageProvider.get());
    injectRestrictedUtiles(instance, restrictedUtilesProvider.get());
  }

  @InjectedFieldSignature("ir.zennetro.mybook.fragments.AccountFragment.prefs")
  public static void injectPrefs(AccountFragment instance, Prefs prefs) {
    // Plain field write with no check, so a null argument leaves the field null.
    instance.prefs = prefs;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.fragments.AccountFragment.eventFlowBus")
  public static void injectEventFlowBus(AccountFragment instance, EventFlowBus eventFlowBus) {
    instance.eventFlowBus = eventFlowBus;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.fragments.AccountFragment.commonServiceProxy")
  public static void injectCommonServiceProxy(AccountFragment instance, CommonServiceProxy commonServiceProxy) {
    instance.commonServiceProxy = commonServiceProxy;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.fragments.AccountFragment.repository")
  public static void injectRepository(AccountFragment instance, PrivazoAppRepository repository) {
    // Same direct write as the other inject methods; the fragment receives whatever the repository
    // provider returned.
    instance.repository = repository;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.fragments.AccountFragment.inkReaderStorage")
  public static void injectInkReaderStorage(AccountFragment instance, InkReaderStorage inkReaderStorage) {
    instance.inkReaderStorage = inkReaderStorage;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.fragments.AccountFragment.restrictedUtiles")
  public static void injectRestrictedUtiles(AccountFragment instance, RestrictedUtiles restrictedUtiles) {
    instance.restrictedUtiles = restrictedUtiles;
  }
}
