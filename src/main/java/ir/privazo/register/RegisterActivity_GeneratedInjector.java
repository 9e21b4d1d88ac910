/*
 * Hilt entry point, installed in the singleton component, whose injectRegisterActivity method
 * fills the injected fields of a given RegisterActivity instance.
 */
package ir.privazo.register;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RegisterActivity.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface RegisterActivity_GeneratedInjector {
  void injectRegisterActivity(RegisterActivity registerActivity);
}
