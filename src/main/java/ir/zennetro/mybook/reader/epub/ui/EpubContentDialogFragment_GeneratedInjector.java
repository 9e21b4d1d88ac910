/*
 * Declares the method through which the application's singleton component fills an
 * EpubContentDialogFragment's injected fields; Hilt_EpubContentDialogFragment casts the component
 * to this type and calls it.
 */
package ir.zennetro.mybook.reader.epub.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EpubContentDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface EpubContentDialogFragment_GeneratedInjector {
  void injectEpubContentDialogFragment(EpubContentDialogFragment epubContentDialogFragment);
}
