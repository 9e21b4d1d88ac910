/*
 * Turns the app's sync requests into one-time WorkManager requests run by KeepUpdateWorker and
 * PdfHighlightPullWorker. A keep-update passes its options as input Data; a PDF pull passes the
 * book id and requires a connected network. SubsCheckService and the EPUB pull both go through
 * keepUpdate.
 */
package ir.privazo.worker.myworkers;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.Logger;
import unnamed.FrequencyType;
import unnamed.WorkerManager;

/**
 * Queues the app's background work with WorkManager, each kind under its unique name, so a newer
 * request replaces (keep-update) or follows (highlight pulls) a pending one.
 */
@Singleton
public class DefaultWorkerManager implements WorkerManager {
    public final Context context;

    @Inject
    public DefaultWorkerManager(@ApplicationContext Context context) {
        this.context = context;
    }

    /**
     * A one-time keep-update run as soon as there is a network; when offline the worker queues
     * itself again. It schedules its next periodic run when done.
     */
    @Override
    public void keepUpdate(boolean instantly) {
        Logger.log("CommonServiceProxy::keepUpdate");
        // instantly chooses frequency code 2, otherwise 1, and FrequencyType.fromCode turns that
        // into the int stored. No network constraint is set, so the request runs at once and
        // connectivity is checked during the run.
        Data data = new Data.Builder().putBoolean("IS_INSTANTLY", instantly).putBoolean("DO_KEEP_UPDATE", true)
            .putBoolean("checkInternetConnection", true).putBoolean("isOneTimeWorker", true)
            .putInt("FrequencyType", FrequencyType.fromCode(instantly ? 2 : 1)).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(KeepUpdateWorker.class).setInputData(data).build();
        // REPLACE cancels a queued or running keep-update under this name, so two calls in a row
        // leave only the second.
        WorkManager.getInstance(context).enqueueUniqueWork("TG_KeepUpdate_OneTimeWorker", ExistingWorkPolicy.REPLACE, request);
    }

    @Override
    public void pullPdfHighlights(int bookId) {
        // The pull waits for any connected network before it runs.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PdfHighlightPullWorker.class).setConstraints(constraints)
            .setInputData(new Data.Builder().putInt("bookId", bookId).build()).build();
        // APPEND_OR_REPLACE chains this pull after pending ones, so pulls for different books run
        // one after another. If the earlier work failed or was cancelled, a new chain starts
        // instead.
        WorkManager.getInstance(context).enqueueUniqueWork("TG_PullPdfHighlight", ExistingWorkPolicy.APPEND_OR_REPLACE, request);
    }

    /**
     * EPUB highlights come back with the keep-update sync, which sends the stored highlight
     * version: pulling them is a keep-update run now.
     */
    @Override
    public void pullEpubHighlights(int bookId) {
        keepUpdate(true);
    }
}
