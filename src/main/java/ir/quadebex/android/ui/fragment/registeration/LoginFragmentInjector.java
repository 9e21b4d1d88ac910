/*
 * Fills LoginFragment's presenter field: each injectMembers call takes one presenter from the
 * wrapped Provider and passes it to injectPresenter.
 */
package ir.quadebex.android.ui.fragment.registeration;

import dagger.MembersInjector;

import javax.inject.Provider;

import m8.LoginPresenter;

/**
 * Sets the presenter of LoginFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class LoginFragmentInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginFragmentInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<LoginPresenter> presenterProvider) {
    return new LoginFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LoginFragment instance, LoginPresenter presenter) {
    // A direct field write with no null check; the field must stay visible in this package.
    instance.presenter = presenter;
  }
}
