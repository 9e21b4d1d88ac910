/*
 * Builds UserCategoriesManagerViewModel from a provider of RepositoryHolder. Each get call asks
 * the provider for a repository and constructs a new view model around it. create wraps a provider
 * in a factory, and newInstance builds the view model directly from a repository already in hand.
 */
package ir.privazo.library.dialogfragments.usercategoriesmanager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import unnamed.RepositoryHolder;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class UserCategoriesManagerViewModel_Factory implements Factory<UserCategoriesManagerViewModel> {
  // The provider is kept rather than a resolved value, so each get call reflects what the provider
  // returns at that moment.
  private final Provider<RepositoryHolder> libraryRepositoryProvider;

  public UserCategoriesManagerViewModel_Factory(
      Provider<RepositoryHolder> libraryRepositoryProvider) {
    this.libraryRepositoryProvider = libraryRepositoryProvider;
  }

  @Override
  public UserCategoriesManagerViewModel get() {
    // The view model is not cached, so two calls give two distinct instances.
    return newInstance(libraryRepositoryProvider.get());
  }

  public static UserCategoriesManagerViewModel_Factory create(
      Provider<RepositoryHolder> libraryRepositoryProvider) {
    return new UserCategoriesManagerViewModel_Factory(libraryRepositoryProvider);
  }

  public static UserCategoriesManagerViewModel newInstance(RepositoryHolder libraryRepository) {
    return new UserCategoriesManagerViewModel(libraryRepository);
  }
}
