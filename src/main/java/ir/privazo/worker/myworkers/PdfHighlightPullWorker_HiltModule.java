/*
 * Puts PdfHighlightPullWorker's assisted factory into the singleton component's worker factory
 * map, keyed by its fully qualified class name. Hilt's worker factory can then build it with its
 * injected fields when WorkManager runs a request for that class.
 */
package ir.privazo.worker.myworkers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import unnamed.PdfHighlightPullWorkerFactory;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = PdfHighlightPullWorker.class
)
public interface PdfHighlightPullWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ir.privazo.worker.myworkers.PdfHighlightPullWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(PdfHighlightPullWorkerFactory factory);
}
