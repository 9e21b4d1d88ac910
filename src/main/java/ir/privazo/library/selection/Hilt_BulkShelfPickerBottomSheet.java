/*
 * Lets BulkShelfPickerBottomSheet, a MenuBottomSheetDialogFragment, receive its fields from Hilt.
 * onAttach calls inject, which asks the application's component, reached through componentManager,
 * to fill the sheet. View models are built through the factory from
 * getDefaultViewModelProviderFactory.
 */
package ir.privazo.library.selection;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ir.privazo.generics.base.MenuBottomSheetDialogFragment;
import ir.zennetro.mybook.core.HiltViewModels;

/**
 * A generated base class for a Hilt fragment (written by hand, in the generated form): injects
 * BulkShelfPickerBottomSheet from the application's singleton component when it is attached, and creates its
 * @HiltViewModel view models with their injected dependencies.
 */
public abstract class Hilt_BulkShelfPickerBottomSheet extends MenuBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Keeps the sheet from being injected twice when it is attached again.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  @Override
  public final GeneratedComponentManager<?> componentManager() {
    // The application object must implement GeneratedComponentManager, or this cast throws
    // ClassCastException.
    return (GeneratedComponentManager<?>) requireContext().getApplicationContext();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag is set before injecting. The cast works because, through @InstallIn, the singleton
    // component implements BulkShelfPickerBottomSheet_GeneratedInjector.
    if (!injected) {
      injected = true;
      ((BulkShelfPickerBottomSheet_GeneratedInjector) this.generatedComponent()).injectBulkShelfPickerBottomSheet(UnsafeCasts.<BulkShelfPickerBottomSheet>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the sheet's own default factory, together with the context, through
    // HiltViewModels.factory.
    return HiltViewModels.factory(requireContext(), super.getDefaultViewModelProviderFactory());
  }
}
