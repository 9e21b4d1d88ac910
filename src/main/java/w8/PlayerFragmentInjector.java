/*
 * Fills the presenter field of a PlayerFragment from a provider. injectMembers takes one presenter
 * per call from the provider and assigns it through the static injectPresenter, which writes the
 * package-private field the fragment reads lazily in getPresenter.
 */
package w8;

import dagger.MembersInjector;

import javax.inject.Provider;

import j8.PlayerPresenter;

/**
 * Sets the presenter of PlayerFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class PlayerFragmentInjector implements MembersInjector<PlayerFragment> {
  /**
   * Kept for every injectMembers call; no presenter is fetched when the injector is built.
   */
  private final Provider<PlayerPresenter> presenterProvider;

  public PlayerFragmentInjector(Provider<PlayerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlayerFragment> create(Provider<PlayerPresenter> presenterProvider) {
    return new PlayerFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlayerFragment instance) {
    // A new call overwrites any presenter the fragment already holds.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PlayerFragment instance, PlayerPresenter presenter) {
    instance.presenter = presenter;
  }
}
