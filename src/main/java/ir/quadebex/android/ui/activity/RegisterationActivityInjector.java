/*
 * Fills RegisterationActivity's presenter field: injectMembers gets one presenter from the wrapped
 * Provider per call and passes it to injectPresenter, which writes the field.
 */
package ir.quadebex.android.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import m8.RegisterationPresenter;

/**
 * Sets the presenter of RegisterationActivity. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class RegisterationActivityInjector implements MembersInjector<RegisterationActivity> {
  private final Provider<RegisterationPresenter> presenterProvider;

  public RegisterationActivityInjector(Provider<RegisterationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterationActivity> create(Provider<RegisterationPresenter> presenterProvider) {
    return new RegisterationActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterationActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RegisterationActivity instance, RegisterationPresenter presenter) {
    // A direct field write, so presenter must stay non-private and visible in this package; a null
    // presenter is stored as given.
    instance.presenter = presenter;
  }
}
