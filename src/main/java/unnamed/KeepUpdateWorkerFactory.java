package unnamed;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

import ir.privazo.worker.myworkers.KeepUpdateWorker;

/**
 * Creates KeepUpdateWorker with its injected members (the generated assisted factory, written by
 * hand; the singleton component implements it).
 */
@AssistedFactory
public interface KeepUpdateWorkerFactory extends WorkerAssistedFactory<KeepUpdateWorker> {
}
