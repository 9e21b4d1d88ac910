/*
 * Base class that hooks injection into the activity's start-up. The constructor registers a
 * context-available listener. When the listener fires, inject() casts the application's component
 * to the injector interface and passes this activity to it. The injected flag turns any later call
 * into a no-op, so a repeated callback or an override calling inject() again does not inject
 * twice.
 */
package ir.zennetro.mybook.reader.epub;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class for a Hilt activity (written by hand, in the generated form): injects
 * EpubReaderActivity from the application's singleton component when its context becomes
 * available, before its onCreate continues.
 */
public abstract class Hilt_EpubReaderActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  Hilt_EpubReaderActivity() {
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
    // The application object must implement GeneratedComponentManager, or this cast throws
    // ClassCastException.
    return (GeneratedComponentManager<?>) getApplication();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a re-entrant call during injection does nothing.
      injected = true;
      ((EpubReaderActivity_GeneratedInjector) this.generatedComponent()).injectEpubReaderActivity(UnsafeCasts.<EpubReaderActivity>unsafeCast(this));
    }
  }
}
