/*
 * An entry point installed in the singleton component, through which Hilt_MainActivity.inject
 * fills MainActivity's fields. OriginatingElement ties it to MainActivity.
 */
package ir.zennetro.mybook;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
