/*
 * Injects the fragment's fields when it attaches: the application object serves as the component
 * manager, and its singleton component is cast to EpubContentDialogFragment_GeneratedInjector,
 * which fills this fragment.
 */
package ir.zennetro.mybook.reader.epub.ui;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class for a Hilt fragment (written by hand, in the generated form): injects
 * EpubContentDialogFragment from the application's singleton component when it is attached.
 */
public abstract class Hilt_EpubContentDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Makes injection run once per instance even if onAttach runs again after a detach.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // After super.onAttach, so the fields are set before onCreate runs.
    inject();
  }

  @Override
  public final GeneratedComponentManager<?> componentManager() {
    // The application class must implement GeneratedComponentManager, or this cast fails.
    return (GeneratedComponentManager<?>) requireContext().getApplicationContext();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((EpubContentDialogFragment_GeneratedInjector) this.generatedComponent()).injectEpubContentDialogFragment(UnsafeCasts.<EpubContentDialogFragment>unsafeCast(this));
    }
  }
}
