/*
 * Takes its component from the application context, which must implement
 * GeneratedComponentManager, and casts it to InvitationHistoryFragment's injector interface. That
 * injection fills the fragment's @Inject fields. View models are created by a factory that
 * HiltViewModels builds around the default one.
 */
package ir.zennetro.mybook.invitation.history;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ir.privazo.generics.base.PaginationFragment;
import ir.zennetro.mybook.core.HiltViewModels;

/**
 * A generated base class for a Hilt fragment (written by hand, in the generated form): injects
 * InvitationHistoryFragment from the application's singleton component when it is attached, and creates its
 * @HiltViewModel view models with their injected dependencies.
 */
public abstract class Hilt_InvitationHistoryFragment<T> extends PaginationFragment<T> implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injection runs right after super.onAttach, so the fields are set before onCreate and
    // onCreateView use them.
    inject();
  }

  @Override
  public final GeneratedComponentManager<?> componentManager() {
    return (GeneratedComponentManager<?>) requireContext().getApplicationContext();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag makes injection happen only once, even if the fragment is detached and attached
    // again.
    if (!injected) {
      injected = true;
      ((InvitationHistoryFragment_GeneratedInjector) this.generatedComponent()).injectInvitationHistoryFragment(UnsafeCasts.<InvitationHistoryFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModels.factory(requireContext(), super.getDefaultViewModelProviderFactory());
  }
}
