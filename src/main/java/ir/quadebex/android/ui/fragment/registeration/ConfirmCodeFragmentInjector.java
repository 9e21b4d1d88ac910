/*
 * Fills ConfirmCodeFragment's presenter field: each injectMembers call takes one presenter from
 * the wrapped Provider and passes it to injectPresenter, which assigns it.
 */
package ir.quadebex.android.ui.fragment.registeration;

import dagger.MembersInjector;

import javax.inject.Provider;

import m8.ConfirmCodePresenter;

/**
 * Sets the presenter of ConfirmCodeFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class ConfirmCodeFragmentInjector implements MembersInjector<ConfirmCodeFragment> {
  private final Provider<ConfirmCodePresenter> presenterProvider;

  public ConfirmCodeFragmentInjector(Provider<ConfirmCodePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConfirmCodeFragment> create(Provider<ConfirmCodePresenter> presenterProvider) {
    // create only wraps the provider; no presenter is built until injectMembers runs.
    return new ConfirmCodeFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConfirmCodeFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ConfirmCodeFragment instance, ConfirmCodePresenter presenter) {
    instance.presenter = presenter;
  }
}
