/*
 * Sets the three @Inject fields of KeepUpdateWorker from Dagger providers. The constructor, or
 * create, stores the providers. injectMembers then calls get once on each and passes the values to
 * the static inject methods, which assign the package-visible fields directly. Because get runs on
 * every injectMembers call, whether workers share instances depends on how each provider is bound.
 */
package ir.privazo.worker.myworkers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;

import javax.inject.Provider;

import unnamed.RepositoryHolder;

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
public final class KeepUpdateWorker_MembersInjector implements MembersInjector<KeepUpdateWorker> {
  // One provider per injected field; none is called before injectMembers.
  private final Provider<PrivazoAppRepository> repositoryProvider;

  private final Provider<CommonServiceProxy> commonServiceProxyProvider;

  private final Provider<RepositoryHolder> libraryRepositoryProvider;

  public KeepUpdateWorker_MembersInjector(Provider<PrivazoAppRepository> repositoryProvider,
      Provider<CommonServiceProxy> commonServiceProxyProvider,
      Provider<RepositoryHolder> libraryRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.commonServiceProxyProvider = commonServiceProxyProvider;
    this.libraryRepositoryProvider = libraryRepositoryProvider;
  }

  public static MembersInjector<KeepUpdateWorker> create(
      Provider<PrivazoAppRepository> repositoryProvider,
      Provider<CommonServiceProxy> commonServiceProxyProvider,
      Provider<RepositoryHolder> libraryRepositoryProvider) {
    return new KeepUpdateWorker_MembersInjector(repositoryProvider, commonServiceProxyProvider, libraryRepositoryProvider);
  }

  @Override
  public void injectMembers(KeepUpdateWorker instance) {
    // Order is repository, then commonServiceProxy, then libraryRepository. If a provider throws,
    // the later fields stay unset.
    injectRepository(instance, repositoryProvider.get());
    injectCommonServiceProxy(instance, commonServiceProxyProvider.get());
    injectLibraryRepository(instance, libraryRepositoryProvider.get());
  }

  // Static, so a single field can be set without an injector instance; the annotation records
  // which field each method writes.
  @InjectedFieldSignature("ir.privazo.worker.myworkers.KeepUpdateWorker.commonServiceProxy")
  public static void injectCommonServiceProxy(KeepUpdateWorker instance,
      CommonServiceProxy commonServiceProxy) {
    instance.commonServiceProxy = commonServiceProxy;
  }

  @InjectedFieldSignature("ir.privazo.worker.myworkers.KeepUpdateWorker.libraryRepository")
  public static void injectLibraryRepository(KeepUpdateWorker instance,
      RepositoryHolder libraryRepository) {
    instance.libraryRepository = libraryRepository;
  }

  @InjectedFieldSignature("ir.privazo.worker.myworkers.KeepUpdateWorker.repository")
  public static void injectRepository(KeepUpdateWorker instance,
      PrivazoAppRepository repository) {
    instance.repository = repository;
  }
}
