/*
 * Pulls a stored book's PDF highlights from the server for the bookId in the input data. An
 * offline run re-enqueues itself and fails. A missing bookId, an unknown or sample book, or a
 * logged-out user ends with success and no request. Otherwise it starts pullPdfHighlights with a
 * PdfPullCallback that holds this worker, the user id and the book id, and returns whatever
 * PrivazoBaseWorker's doWork returns.
 */
package ir.privazo.worker.myworkers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.work.HiltWorker;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.api.IApiRepository;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.worker.base.PrivazoBaseWorker;

import javax.inject.Inject;

import unnamed.SessionUtils;
import unnamed.DbRepositoryHolder;
import unnamed.Logger;
import unnamed.WorkerManager;

@HiltWorker
public class PdfHighlightPullWorker extends PrivazoBaseWorker {
    @Inject
    IApiRepository apiRepository;

    @Inject
    CommonServiceProxy commonServiceProxy;

    @Inject
    WorkerManager workerManager;

    /**
     * Cast to DbRepository in doWork, so the bound holder must be that class or the lookup throws
     * ClassCastException.
     */
    @Inject
    DbRepositoryHolder dbRepository;

    @Inject
    EventFlowBus eventFlowBus;


    @AssistedInject
    public PdfHighlightPullWorker(
            @Assisted @NonNull Context context,
            @Assisted @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        Logger.log("PdfHighlightPullWorker::doWork");
        // -1 stands for an absent key.
        final int bookId = getInputData().getInt("bookId", -1);
        // Offline runs re-enqueue the same bookId under a connected-network constraint. REPLACE,
        // since this run is itself in the chain: work appended behind it would fail with it.
        if (!SessionUtils.isNetworkAvailable()) {
            Constraints myConstraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            OneTimeWorkRequest myOneTimeWorkRequest =
                    new OneTimeWorkRequest.Builder(PdfHighlightPullWorker.class)
                            .setConstraints(myConstraints)
                            .setInputData(new Data.Builder().putInt("bookId", bookId).build())
                            .build();
            WorkManager.getInstance(getApplicationContext())
                    .enqueueUniqueWork(
                            "TG_PullPdfHighlight",
                            ExistingWorkPolicy.REPLACE,
                            myOneTimeWorkRequest
                    );
            return Result.failure();
        }

        // The network check runs before this, so even a run without a bookId is re-enqueued while
        // offline.
        if (bookId == -1) {
            return Result.success();
        }

        BookWrapper bookWrapper = ((DbRepository) dbRepository).getBook(bookId);
        if (bookWrapper == null || bookWrapper.isSample()) {
            return Result.success();
        }

        if (SessionUtils.isLoggedIn()) {
            // getLocalFile(false) may return null, and the pull is then sent with a null file
            // path.
            BookFile bookFile = bookWrapper.getLocalFile(false);
            String localFilePath = bookFile != null ? bookFile.getFilePath() : null;
            String highlightVersionNumber = bookWrapper.getHighlightVersionNumber();
            int userId = commonServiceProxy.getAccountInfo().id;
            apiRepository.pullPdfHighlights(
                    bookId,
                    highlightVersionNumber,
                    localFilePath,
                    new PdfPullCallback(this, userId, bookId, 1)
            );
        } else {
            return Result.success();
        }
        // Reached only after the pull has started; the result comes from PrivazoBaseWorker's
        // doWork.
        return super.doWork();
    }
}
