/*
 * Fills MainActivity's presenter field. create wraps a Provider, and injectMembers asks it for one
 * presenter per call. That presenter goes to injectPresenter, which assigns the field directly.
 */
package ir.quadebex.android.ui.activity;

import dagger.MembersInjector;

import j8.MainPresenter;

import javax.inject.Provider;

/**
 * Sets the presenter of MainActivity. The component calls the static injectPresenter with a
 * presenter it builds itself.
 */
public final class MainActivityInjector implements MembersInjector<MainActivity> {
  /**
   * Read only in injectMembers, once per call, so injecting the same activity twice replaces its
   * presenter with whatever the provider returns then.
   */
  private final Provider<MainPresenter> presenterProvider;

  public MainActivityInjector(Provider<MainPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainPresenter> presenterProvider) {
    return new MainActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }
}
