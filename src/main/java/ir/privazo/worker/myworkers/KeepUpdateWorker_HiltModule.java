/*
 * Puts KeepUpdateWorker's assisted factory into the singleton component's worker factory map,
 * keyed by the worker's fully qualified class name. Hilt's worker factory can then build that
 * worker with injection when WorkManager names it.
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

import unnamed.KeepUpdateWorkerFactory;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = KeepUpdateWorker.class
)
public interface KeepUpdateWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ir.privazo.worker.myworkers.KeepUpdateWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(KeepUpdateWorkerFactory factory);
}
