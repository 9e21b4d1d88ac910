/*
 * Declares the single member-injection method that the singleton component offers for
 * LibraryFilterDetailFragment, which Hilt_LibraryFilterDetailFragment calls through a cast.
 */
package ir.privazo.library.filter;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LibraryFilterDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface LibraryFilterDetailFragment_GeneratedInjector {
  void injectLibraryFilterDetailFragment(LibraryFilterDetailFragment libraryFilterDetailFragment);
}
