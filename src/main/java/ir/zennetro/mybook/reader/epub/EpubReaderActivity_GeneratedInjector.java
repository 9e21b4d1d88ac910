/*
 * Exposes the one injection method of the singleton component for the reader activity.
 * Hilt_EpubReaderActivity casts the component to this interface and calls it once per activity
 * instance.
 */
package ir.zennetro.mybook.reader.epub;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EpubReaderActivity.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface EpubReaderActivity_GeneratedInjector {
  void injectEpubReaderActivity(EpubReaderActivity epubReaderActivity);
}
