/*
 * Fills WishListLibraryFragment's presenter field from a Provider, either through injectMembers or
 * directly through the static injectPresenter.
 */
package y8;

import dagger.MembersInjector;

import javax.inject.Provider;

import l8.WishListLibraryPresenter;

/**
 * Sets the presenter of WishListLibraryFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class WishListLibraryFragmentInjector implements MembersInjector<WishListLibraryFragment> {
  private final Provider<WishListLibraryPresenter> presenterProvider;

  public WishListLibraryFragmentInjector(Provider<WishListLibraryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WishListLibraryFragment> create(Provider<WishListLibraryPresenter> presenterProvider) {
    return new WishListLibraryFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WishListLibraryFragment instance) {
    // Takes a new value from the provider each time; sharing depends on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(WishListLibraryFragment instance, WishListLibraryPresenter presenter) {
    // Sets the package-private field, which works only because this class is in package y8.
    instance.presenter = presenter;
  }
}
