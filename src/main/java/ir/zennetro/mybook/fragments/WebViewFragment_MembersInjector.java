/*
 * Dagger members injector for WebViewFragment. It holds five providers, and injectMembers takes
 * one value from each and assigns it straight to the fragment's fields, in the order repository,
 * prefs, workerManager, commonServiceProxy, eventFlowBus. The static inject methods each set one
 * field and can be called alone. Direct assignment means those fields cannot be private in
 * WebViewFragment.
 */
package ir.zennetro.mybook.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;

import javax.inject.Provider;

import unnamed.WorkerManager;

@DaggerGenerated
@QualifierMetadata
public final class WebViewFragment_MembersInjector implements MembersInjector<WebViewFragment> {
  /**
   * Providers are only called during injectMembers, not at construction, so each injection gets
   * whatever the binding supplies at that moment.
   */
  private final Provider<PrivazoAppRepository> repositoryProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<WorkerManager> workerManagerProvider;

  private final Provider<CommonServiceProxy> commonServiceProxyProvider;

  private final Provider<EventFlowBus> eventFlowBusProvider;

  public WebViewFragment_MembersInjector(Provider<PrivazoAppRepository> repositoryProvider,
      Provider<Prefs> prefsProvider, Provider<WorkerManager> workerManagerProvider,
      Provider<CommonServiceProxy> commonServiceProxyProvider,
      Provider<EventFlowBus> eventFlowBusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
    this.workerManagerProvider = workerManagerProvider;
    this.commonServiceProxyProvider = commonServiceProxyProvider;
    this.eventFlowBusProvider = eventFlowBusProvider;
  }

  /**
   * Static factory that is the same as calling the constructor with the same five providers.
   */
  public static MembersInjector<WebViewFragment> create(
      Provider<PrivazoAppRepository> repositoryProvider, Provider<Prefs> prefsProvider,
      Provider<WorkerManager> workerManagerProvider, Provider<CommonServiceProxy> commonServiceProxyProvider,
      Provider<EventFlowBus> eventFlowBusProvider) {
    return new WebViewFragment_MembersInjector(repositoryProvider, prefsProvider, workerManagerProvider, commonServiceProxyProvider, eventFlowBusProvider);
  }

  @Override
  public void injectMembers(WebViewFragment instance) {
    injectRepository(instance, repositoryProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectWorkerManager(instance, workerManagerProvider.get());
    injectCommonServiceProxy(instance, commonServiceProxyProvider.get());
    injectEventFlowBus(instance, eventFlowBusProvider.get());
  }

  /**
   * The annotation records the fully qualified field name that this method writes.
   */
  @InjectedFieldSignature("ir.zennetro.mybook.fragments.WebViewFragment.commonServiceProxy")
  public static void injectCommonServiceProxy(WebViewFragment instance,
      CommonServiceProxy commonServiceProxy) {
    instance.commonServiceProxy = commonServiceProxy;
  }

  /**
   * Assigns only the eventFlowBus field.
   */
  @InjectedFieldSignature("ir.zennetro.mybook.fragments.WebViewFragment.eventFlowBus")
  public static void injectEventFlowBus(WebViewFragment instance, EventFlowBus eventFlowBus) {
    instance.eventFlowBus = eventFlowBus;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.fragments.WebViewFragment.prefs")
  public static void injectPrefs(WebViewFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.fragments.WebViewFragment.repository")
  public static void injectRepository(WebViewFragment instance, PrivazoAppRepository repository) {
    instance.repository = repository;
  }

  /**
   * Assigns only the workerManager field; the other fields are left unchanged.
   */
  @InjectedFieldSignature("ir.zennetro.mybook.fragments.WebViewFragment.workerManager")
  public static void injectWorkerManager(WebViewFragment instance, WorkerManager workerManager) {
    instance.workerManager = workerManager;
  }
}
