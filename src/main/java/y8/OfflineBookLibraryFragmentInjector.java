/*
 * Fills OfflineBookLibraryFragment's presenter field from a Provider, either through injectMembers
 * or by the static injectPresenter.
 */
package y8;

import dagger.MembersInjector;

import javax.inject.Provider;

import l8.OfflineBookLibraryPresenter;

/**
 * Sets the presenter of OfflineBookLibraryFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class OfflineBookLibraryFragmentInjector implements MembersInjector<OfflineBookLibraryFragment> {
  private final Provider<OfflineBookLibraryPresenter> presenterProvider;

  public OfflineBookLibraryFragmentInjector(Provider<OfflineBookLibraryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OfflineBookLibraryFragment> create(Provider<OfflineBookLibraryPresenter> presenterProvider) {
    return new OfflineBookLibraryFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OfflineBookLibraryFragment instance) {
    // The provider is asked once per call, so each injected fragment gets whatever instance its
    // scope hands out.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OfflineBookLibraryFragment instance, OfflineBookLibraryPresenter presenter) {
    // Direct field write, possible only because the field is package-private and this class is in
    // package y8.
    instance.presenter = presenter;
  }
}
