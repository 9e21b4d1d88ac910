/*
 * Fills the presenter field of a SettingsFragment. injectMembers pulls one presenter from the
 * provider per call and assigns it through injectPresenter, which writes the package-private field
 * the fragment reads in getPresenter.
 */
package w8;

import dagger.MembersInjector;

import javax.inject.Provider;

import j8.SettingsPresenter;

/**
 * Sets the presenter of SettingsFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class SettingsFragmentInjector implements MembersInjector<SettingsFragment> {
  /**
   * Used on every injectMembers call; the constructor stores it without calling get().
   */
  private final Provider<SettingsPresenter> presenterProvider;

  public SettingsFragmentInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<SettingsPresenter> presenterProvider) {
    return new SettingsFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Replaces any presenter already on the instance.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SettingsFragment instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
