/*
 * Fills NewPDFReaderActivity's @Inject fields through Hilt. The constructor registers a listener,
 * and that listener calls inject() when ComponentActivity hands out its context inside its own
 * onCreate. That is before any code the subclass runs after super.onCreate. The component comes
 * from the Application object, which must implement GeneratedComponentManager or the cast fails.
 */
package ir.zennetro.mybook.reader.pdf;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A generated base class for a Hilt activity (written by hand, in the generated form): injects
 * NewPDFReaderActivity from the application's singleton component when its context becomes available, before
 * its onCreate continues.
 */
public abstract class Hilt_NewPDFReaderActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Set once the first injection starts, so a second call to inject() does nothing.
   */
  private boolean injected = false;

  Hilt_NewPDFReaderActivity() {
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
    // Throws ClassCastException if the Application does not implement GeneratedComponentManager.
    return (GeneratedComponentManager<?>) getApplication();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((NewPDFReaderActivity_GeneratedInjector) this.generatedComponent()).injectNewPDFReaderActivity(UnsafeCasts.<NewPDFReaderActivity>unsafeCast(this));
    }
  }
}
