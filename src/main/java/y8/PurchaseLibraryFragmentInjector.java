/*
 * Fills PurchaseLibraryFragment's presenter field from a Provider, per fragment through
 * injectMembers or directly through the static injectPresenter.
 */
package y8;

import dagger.MembersInjector;

import javax.inject.Provider;

import l8.PurchaseLibraryPresenter;

/**
 * Sets the presenter of PurchaseLibraryFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class PurchaseLibraryFragmentInjector implements MembersInjector<PurchaseLibraryFragment> {
  private final Provider<PurchaseLibraryPresenter> presenterProvider;

  public PurchaseLibraryFragmentInjector(Provider<PurchaseLibraryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PurchaseLibraryFragment> create(Provider<PurchaseLibraryPresenter> presenterProvider) {
    return new PurchaseLibraryFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PurchaseLibraryFragment instance) {
    // A fresh get() on every call; sharing depends on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PurchaseLibraryFragment instance, PurchaseLibraryPresenter presenter) {
    // Sets the package-private field, which only code in package y8 can reach.
    instance.presenter = presenter;
  }
}
