/*
 * A Hilt-injected worker that does the whole log-out clean-up in one pass and reports success when
 * it finishes.
 */
package ir.privazo.worker.myworkers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.work.HiltWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.Prefs;
import unnamed.Logger;

/**
 * The local clean-up after a log-out (the work BaseProfileFragment's LogoutCleanupTask does while
 * the profile is shown): the books the user owned leave the database and the cover cache, and the
 * pending mark (PREFS_LOGOUT_CLEANUP_PENDING) that keeps log-in closed is cleared.
 */
@HiltWorker
public class LogoutCleanupWorker extends Worker {
    private final PrivazoAppRepository repository;
    private final Prefs prefs;

    @AssistedInject
    public LogoutCleanupWorker(@Assisted @NonNull Context context, @Assisted @NonNull WorkerParameters params,
                               PrivazoAppRepository repository, Prefs prefs) {
        super(context, params);
        this.repository = repository;
        this.prefs = prefs;
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.log("LogoutCleanupWorker::doWork");
        // The pending flag is removed last, so if deleting the books or clearing the cache throws,
        // the flag stays set.
        repository.dbRepository.deleteOwnedBooks();
        repository.coverCache.covers.clear();
        prefs.sharedPreferences.edit().remove("PREFS_LOGOUT_CLEANUP_PENDING").apply();
        // There is no failure result here; an exception from the steps above is left to
        // WorkManager.
        return Result.success();
    }
}
