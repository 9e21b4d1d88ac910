/*
 * Fills LoginEmailPasswordFragment's presenter field: create wraps a Provider, and each
 * injectMembers call takes one presenter from it and hands it to injectPresenter.
 */
package ir.quadebex.android.ui.fragment.registeration;

import dagger.MembersInjector;

import javax.inject.Provider;

import m8.LoginEmailPasswordPresenter;

/**
 * Sets the presenter of LoginEmailPasswordFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class LoginEmailPasswordFragmentInjector implements MembersInjector<LoginEmailPasswordFragment> {
  private final Provider<LoginEmailPasswordPresenter> presenterProvider;

  public LoginEmailPasswordFragmentInjector(Provider<LoginEmailPasswordPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginEmailPasswordFragment> create(Provider<LoginEmailPasswordPresenter> presenterProvider) {
    return new LoginEmailPasswordFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginEmailPasswordFragment instance) {
    // One provider lookup per call; whether repeated calls get the same presenter or a new one
    // depends only on the provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LoginEmailPasswordFragment instance, LoginEmailPasswordPresenter presenter) {
    instance.presenter = presenter;
  }
}
