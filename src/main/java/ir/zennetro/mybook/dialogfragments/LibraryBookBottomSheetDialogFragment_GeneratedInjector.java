/*
 * Declares the entry point Hilt adds to the singleton component. The base class casts the
 * component to this interface and calls its one method to inject the fragment's fields.
 */
package ir.zennetro.mybook.dialogfragments;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LibraryBookBottomSheetDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface LibraryBookBottomSheetDialogFragment_GeneratedInjector {
  void injectLibraryBookBottomSheetDialogFragment(LibraryBookBottomSheetDialogFragment libraryBookBottomSheetDialogFragment);
}
