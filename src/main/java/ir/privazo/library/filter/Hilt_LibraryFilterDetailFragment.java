/*
 * Fills LibraryFilterDetailFragment's injected members on the first onAttach, through the injector
 * interface cast from the application's component. The injected flag makes this happen once per
 * instance, even if the fragment is detached and attached again.
 */
package ir.privazo.library.filter;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ir.privazo.generics.base.BaseFragment;

/**
 * A generated base class for a Hilt fragment (written by hand, in the generated form): injects
 * LibraryFilterDetailFragment from the application's singleton component when it is attached.
 */
public abstract class Hilt_LibraryFilterDetailFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  @Override
  public final GeneratedComponentManager<?> componentManager() {
    // The application object has to be the component holder, or this cast fails.
    return (GeneratedComponentManager<?>) requireContext().getApplicationContext();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((LibraryFilterDetailFragment_GeneratedInjector) this.generatedComponent()).injectLibraryFilterDetailFragment(UnsafeCasts.<LibraryFilterDetailFragment>unsafeCast(this));
    }
  }
}
