/*
 * Dagger members injector for FullListLibraryFragment. injectMembers takes one presenter from the
 * provider and writes it into the fragment's package-private field. The static injectPresenter
 * does the same write with a presenter obtained elsewhere.
 */
package y8;

import dagger.MembersInjector;

import javax.inject.Provider;

import l8.FullListLibraryPresenter;

/**
 * Sets the presenter of FullListLibraryFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class FullListLibraryFragmentInjector implements MembersInjector<FullListLibraryFragment> {
  private final Provider<FullListLibraryPresenter> presenterProvider;

  public FullListLibraryFragmentInjector(Provider<FullListLibraryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FullListLibraryFragment> create(Provider<FullListLibraryPresenter> presenterProvider) {
    return new FullListLibraryFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FullListLibraryFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FullListLibraryFragment instance, FullListLibraryPresenter presenter) {
    // Direct field write, which works only because the injector sits in the fragment's package.
    instance.presenter = presenter;
  }
}
