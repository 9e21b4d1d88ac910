/*
 * Fills LibraryFragment's presenter field from a Provider, either for one fragment through
 * injectMembers or directly through the static injectPresenter.
 */
package y8;

import dagger.MembersInjector;

import javax.inject.Provider;

import l8.LibraryPresenter;

/**
 * Sets the presenter of LibraryFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class LibraryFragmentInjector implements MembersInjector<LibraryFragment> {
  private final Provider<LibraryPresenter> presenterProvider;

  public LibraryFragmentInjector(Provider<LibraryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LibraryFragment> create(Provider<LibraryPresenter> presenterProvider) {
    return new LibraryFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LibraryFragment instance) {
    // Each call asks the provider again, so whether fragments share one presenter depends on the
    // scope of that provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LibraryFragment instance, LibraryPresenter presenter) {
    // Writes the package-private field directly, which only code in package y8 can do.
    instance.presenter = presenter;
  }
}
