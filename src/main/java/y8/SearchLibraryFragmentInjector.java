/*
 * Fills SearchLibraryFragment's presenter field from a Provider, per fragment through
 * injectMembers or directly through the static injectPresenter.
 */
package y8;

import dagger.MembersInjector;

import javax.inject.Provider;

import l8.SearchLibraryPresenter;

/**
 * Sets the presenter of SearchLibraryFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class SearchLibraryFragmentInjector implements MembersInjector<SearchLibraryFragment> {
  private final Provider<SearchLibraryPresenter> presenterProvider;

  public SearchLibraryFragmentInjector(Provider<SearchLibraryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchLibraryFragment> create(Provider<SearchLibraryPresenter> presenterProvider) {
    return new SearchLibraryFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchLibraryFragment instance) {
    // The provider is asked on every call; whether fragments share an instance depends on its
    // scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SearchLibraryFragment instance, SearchLibraryPresenter presenter) {
    // Direct write to the package-private field, which only code in package y8 can do.
    instance.presenter = presenter;
  }
}
