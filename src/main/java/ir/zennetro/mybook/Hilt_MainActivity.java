/*
 * The constructor adds a context-available listener, so inject runs as soon as the activity's
 * context attaches. Injection goes through the MainActivity_GeneratedInjector entry point of the
 * component that the Application exposes. The view-model factory override wraps the activity's
 * default factory.
 */
package ir.zennetro.mybook;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ir.privazo.generics.base.MservicesActivity;
import ir.zennetro.mybook.core.HiltViewModels;

/**
 * A generated base class for a Hilt activity (written by hand, in the generated form): injects
 * MainActivity from the application's singleton component when its context becomes available, before
 * its onCreate continues, and creates its @HiltViewModel view models with their dependencies.
 */
public abstract class Hilt_MainActivity extends MservicesActivity implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  Hilt_MainActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final GeneratedComponentManager<?> componentManager() {
    // Requires the Application to implement GeneratedComponentManager; otherwise this cast throws
    // ClassCastException.
    return (GeneratedComponentManager<?>) getApplication();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag stops a second context-available callback from injecting the fields again.
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) this.generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // HiltViewModels.factory receives this activity and the superclass's default factory, and the
    // factory it returns is what view-model providers on this activity use.
    return HiltViewModels.factory(this, super.getDefaultViewModelProviderFactory());
  }
}
