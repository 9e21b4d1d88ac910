/*
 * Fills ForgetPasswordFragment's presenter field with a LoginEmailForgetPasswordPresenter, not a
 * presenter named after the fragment; each injectMembers call takes one from the wrapped Provider
 * and passes it to injectPresenter.
 */
package ir.quadebex.android.ui.fragment.registeration;

import dagger.MembersInjector;

import javax.inject.Provider;

import m8.LoginEmailForgetPasswordPresenter;

/**
 * Sets the presenter of ForgetPasswordFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class ForgetPasswordFragmentInjector implements MembersInjector<ForgetPasswordFragment> {
  private final Provider<LoginEmailForgetPasswordPresenter> presenterProvider;

  public ForgetPasswordFragmentInjector(Provider<LoginEmailForgetPasswordPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForgetPasswordFragment> create(Provider<LoginEmailForgetPasswordPresenter> presenterProvider) {
    return new ForgetPasswordFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ForgetPasswordFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ForgetPasswordFragment instance, LoginEmailForgetPasswordPresenter presenter) {
    // A direct field write, so the field must stay non-private and visible in this package, and
    // its type must match the provider's.
    instance.presenter = presenter;
  }
}
