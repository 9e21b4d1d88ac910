/*
 * Declares the method through which Hilt's singleton component fills NewPDFReaderActivity's
 * @Inject fields. Hilt_NewPDFReaderActivity casts the component to this type and calls it once.
 */
package ir.zennetro.mybook.reader.pdf;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NewPDFReaderActivity.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface NewPDFReaderActivity_GeneratedInjector {
  void injectNewPDFReaderActivity(NewPDFReaderActivity newPDFReaderActivity);
}
