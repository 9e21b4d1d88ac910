package unnamed;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

import ir.privazo.worker.myworkers.PdfHighlightPullWorker;

/**
 * Creates PdfHighlightPullWorker with its injected members (the generated assisted factory,
 * written by hand; the singleton component implements it).
 */
@AssistedFactory
public interface PdfHighlightPullWorkerFactory extends WorkerAssistedFactory<PdfHighlightPullWorker> {
}
