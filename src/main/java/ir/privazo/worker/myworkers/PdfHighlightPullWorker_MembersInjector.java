/*
 * Dagger's field injector for PdfHighlightPullWorker. It holds one Provider per dependency, and
 * injectMembers asks each provider for an instance and stores it in the worker's matching field.
 * Each static inject method sets one field, and create is the factory that Dagger's generated code
 * calls.
 */
package ir.privazo.worker.myworkers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.api.IApiRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import unnamed.DbRepositoryHolder;
import unnamed.WorkerManager;

import javax.inject.Provider;

/**
 * QualifierMetadata lists no qualifiers, so each field is matched by its type alone.
 */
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
public final class PdfHighlightPullWorker_MembersInjector implements MembersInjector<PdfHighlightPullWorker> {
  // The providers are asked at injection time, not at construction, so each injectMembers call
  // gets instances as their scopes decide: the same one for a singleton, a new one otherwise.
  private final Provider<IApiRepository> apiRepositoryProvider;

  private final Provider<CommonServiceProxy> commonServiceProxyProvider;

  private final Provider<WorkerManager> workerManagerProvider;

  private final Provider<DbRepositoryHolder> dbRepositoryProvider;

  private final Provider<EventFlowBus> eventFlowBusProvider;

  // Takes the providers in field order; create passes them through unchanged.
  public PdfHighlightPullWorker_MembersInjector(Provider<IApiRepository> apiRepositoryProvider,
      Provider<CommonServiceProxy> commonServiceProxyProvider,
      Provider<WorkerManager> workerManagerProvider,
      Provider<DbRepositoryHolder> dbRepositoryProvider,
      Provider<EventFlowBus> eventFlowBusProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.commonServiceProxyProvider = commonServiceProxyProvider;
    this.workerManagerProvider = workerManagerProvider;
    this.dbRepositoryProvider = dbRepositoryProvider;
    this.eventFlowBusProvider = eventFlowBusProvider;
  }

  public static MembersInjector<PdfHighlightPullWorker> create(Provider<IApiRepository> apiRepositoryProvider,
      Provider<CommonServiceProxy> commonServiceProxyProvider,
      Provider<WorkerManager> workerManagerProvider,
      Provider<DbRepositoryHolder> dbRepositoryProvider,
      Provider<EventFlowBus> eventFlowBusProvider) {
    return new PdfHighlightPullWorker_MembersInjector(apiRepositoryProvider, commonServiceProxyProvider, workerManagerProvider, dbRepositoryProvider, eventFlowBusProvider);
  }

  @Override
  public void injectMembers(PdfHighlightPullWorker instance) {
    // Each provider is asked exactly once per call, in field order.
    injectApiRepository(instance, apiRepositoryProvider.get());
    injectCommonServiceProxy(instance, commonServiceProxyProvider.get());
    injectWorkerManager(instance, workerManagerProvider.get());
    injectDbRepository(instance, dbRepositoryProvider.get());
    injectEventFlowBus(instance, eventFlowBusProvider.get());
  }

  // The annotation records which worker field this method sets, so Dagger can match it with the
  // worker's @Inject field.
  @InjectedFieldSignature("ir.privazo.worker.myworkers.PdfHighlightPullWorker.apiRepository")
  public static void injectApiRepository(PdfHighlightPullWorker instance, IApiRepository apiRepository) {
    // This is a plain assignment, so the worker's field must be visible from this package.
    instance.apiRepository = apiRepository;
  }

  @InjectedFieldSignature("ir.privazo.worker.myworkers.PdfHighlightPullWorker.commonServiceProxy")
  public static void injectCommonServiceProxy(PdfHighlightPullWorker instance, CommonServiceProxy commonServiceProxy) {
    instance.commonServiceProxy = commonServiceProxy;
  }

  @InjectedFieldSignature("ir.privazo.worker.myworkers.PdfHighlightPullWorker.workerManager")
  public static void injectWorkerManager(PdfHighlightPullWorker instance, WorkerManager workerManager) {
    instance.workerManager = workerManager;
  }

  @InjectedFieldSignature("ir.privazo.worker.myworkers.PdfHighlightPullWorker.dbRepository")
  public static void injectDbRepository(PdfHighlightPullWorker instance, DbRepositoryHolder dbRepository) {
    instance.dbRepository = dbRepository;
  }

  @InjectedFieldSignature("ir.privazo.worker.myworkers.PdfHighlightPullWorker.eventFlowBus")
  public static void injectEventFlowBus(PdfHighlightPullWorker instance, EventFlowBus eventFlowBus) {
    instance.eventFlowBus = eventFlowBus;
  }
}
