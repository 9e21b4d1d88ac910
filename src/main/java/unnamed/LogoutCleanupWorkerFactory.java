package unnamed;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

import ir.privazo.worker.myworkers.LogoutCleanupWorker;

/**
 * Creates LogoutCleanupWorker with what it is built from (the generated assisted factory, written by
 * hand; the singleton component implements it).
 */
@AssistedFactory
public interface LogoutCleanupWorkerFactory extends WorkerAssistedFactory<LogoutCleanupWorker> {
}
