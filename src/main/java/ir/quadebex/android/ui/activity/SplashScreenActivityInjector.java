/*
 * Fills SplashScreenActivity's presenter field: create wraps a Provider, and each injectMembers
 * call takes one presenter from it and hands it to injectPresenter.
 */
package ir.quadebex.android.ui.activity;

import dagger.MembersInjector;

import j8.SplashScreenPresenter;

import javax.inject.Provider;

/**
 * Sets the presenter of SplashScreenActivity. The component calls the static injectPresenter with
 * a presenter it builds itself.
 */
public final class SplashScreenActivityInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<SplashScreenPresenter> presenterProvider;

  public SplashScreenActivityInjector(Provider<SplashScreenPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(
      Provider<SplashScreenPresenter> presenterProvider) {
    return new SplashScreenActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    // The provider is asked again on every call, so a second injection of the same activity swaps
    // its presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SplashScreenActivity instance, SplashScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
