/*
 * Declares the method that the application's singleton component implements to fill a
 * LibraryFragment's injected fields. Hilt_LibraryFragment casts the component to this type to call
 * it.
 */
package ir.privazo.library.fragment.library;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LibraryFragment.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface LibraryFragment_GeneratedInjector {
  void injectLibraryFragment(LibraryFragment libraryFragment);
}
