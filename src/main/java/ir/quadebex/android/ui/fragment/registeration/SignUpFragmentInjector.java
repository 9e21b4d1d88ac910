/*
 * Fills SignUpFragment's presenter field: create wraps a Provider, and each injectMembers call
 * takes one presenter from it for injectPresenter.
 */
package ir.quadebex.android.ui.fragment.registeration;

import dagger.MembersInjector;

import javax.inject.Provider;

import m8.SignUpPresenter;

/**
 * Sets the presenter of SignUpFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class SignUpFragmentInjector implements MembersInjector<SignUpFragment> {
  private final Provider<SignUpPresenter> presenterProvider;

  public SignUpFragmentInjector(Provider<SignUpPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignUpFragment> create(Provider<SignUpPresenter> presenterProvider) {
    return new SignUpFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SignUpFragment instance, SignUpPresenter presenter) {
    // A direct field write, so presenter must stay non-private and in this package; a null is
    // stored as given.
    instance.presenter = presenter;
  }
}
