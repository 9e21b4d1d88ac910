/*
 * Holds the application's singleton component and injects the application's @Inject fields at the
 * start of onCreate. The component manager calls the supplier to build the component, passing this
 * application as its context module, and generatedComponent returns that component.
 * hiltInternalInject casts it to MyBookApplication_GeneratedInjector and injects. The injected
 * flag keeps injection to a single run per instance.
 */
package ir.zennetro.mybook.core;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ir.privazo.core.app.PrivazoBaseApplication;

/**
 * A generated class for a Hilt application (written by hand, in the generated form): it builds the
 * singleton component and injects the application before its onCreate runs.
 */
public abstract class Hilt_MyBookApplication extends PrivazoBaseApplication implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerMyBookApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_MyBookApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so the base class's onCreate and MyBookApplication's
    // code after it already see the injected fields.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // This is a known unsafe cast, but is safe in the only correct use case:
      // MyBookApplication extends Hilt_MyBookApplication
      ((MyBookApplication_GeneratedInjector) generatedComponent()).injectMyBookApplication(UnsafeCasts.<MyBookApplication>unsafeCast(this));
    }
  }
}
