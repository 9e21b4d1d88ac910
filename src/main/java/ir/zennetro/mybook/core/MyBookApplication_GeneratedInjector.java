/*
 * Entry point through which the singleton component injects MyBookApplication's fields. SingletonC
 * implements it, and Hilt_MyBookApplication casts its component to this type to call it.
 */
package ir.zennetro.mybook.core;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyBookApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface MyBookApplication_GeneratedInjector {
  void injectMyBookApplication(MyBookApplication myBookApplication);
}
