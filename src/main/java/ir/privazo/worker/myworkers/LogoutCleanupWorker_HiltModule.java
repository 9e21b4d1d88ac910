/*
 * Puts LogoutCleanupWorker's assisted factory into the singleton component's worker factory map,
 * keyed by that worker's fully qualified class name. Hilt's worker factory can then find it when
 * WorkManager names that class.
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

import unnamed.LogoutCleanupWorkerFactory;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = LogoutCleanupWorker.class
)
public interface LogoutCleanupWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ir.privazo.worker.myworkers.LogoutCleanupWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(LogoutCleanupWorkerFactory factory);
}
