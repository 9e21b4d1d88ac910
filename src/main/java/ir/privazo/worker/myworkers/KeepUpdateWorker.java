/*
 * Runs one background sync pass: it pushes pending book highlights, PDF highlights and reading
 * events, and can also start a library sync after a connectivity check. It then blocks on a latch
 * until the pass ends and schedules the next pass as a delayed one-time request. Input data keys
 * choose the path. Offline runs that have checkInternetConnection set re-enqueue themselves and
 * fail. Login runs start only the library sync, and other runs start every task. All tasks report
 * into one shared TaskTracker, and a CompletionAction subscribed to it works with releaseLatch to
 * open the latch and settle the result.
 */
package ir.privazo.worker.myworkers;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.work.HiltWorker;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import ir.privazo.dataprovider.data.BookHighlight;
import ir.privazo.dataprovider.data.PdfHighlight;
import ir.privazo.dataprovider.data.ReadingEvent;
import ir.privazo.dbprovider.DefaultRealmDB;
import ir.privazo.repository.library.datasource.library.DefaultLibraryRemoteDataSource;
import ir.privazo.repository.library.repo.library.DefaultLibraryRepository;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import unnamed.FrequencyType;
import unnamed.SessionUtils;
import unnamed.PdfHighlightPushRequest;
import unnamed.SyncType;
import unnamed.TaskTracker;
import unnamed.SyncRequest;
import unnamed.Logger;
import unnamed.ConsumerWrapper;
import unnamed.CallbackBridge;
import unnamed.CompletionAction;
import unnamed.ConnectivityCheckTask;
import unnamed.ConnectivityCheckState;
import unnamed.BookHighlightPushRequest;
import unnamed.ReadingEventPushRequest;
import unnamed.Analytics;
import unnamed.RepositoryHolder;

/**
 * All state fields are public, and the callback objects built in this class (KeepUpdateCallback,
 * SyncCallback) are handed this worker, so doWork and the asynchronous task results share state
 * through these fields.
 */
@HiltWorker
public class KeepUpdateWorker extends Worker {


    /**
     * Gives access to the Realm-backed DbRepository and to the highlight push API. It is set by
     * KeepUpdateWorker_MembersInjector, not by the constructor.
     */
    @Inject
    PrivazoAppRepository repository;

    /**
     * Cast to DefaultLibraryRepository when reading events are pushed, so the bound implementation
     * must be that class or the push throws ClassCastException.
     */
    @Inject
    RepositoryHolder libraryRepository;

    /**
     * Supplies the device token, the account info (id and library version) and the shared
     * preferences that hold the reschedule interval.
     */
    @Inject
    CommonServiceProxy commonServiceProxy;


    /**
     * Starts with a count of one. On the login path a single releaseLatch call ends the wait in
     * doWork; a full run's wait is ended by its completion watcher, once every task has reported.
     */
    public CountDownLatch latch = new CountDownLatch(1);

    /**
     * Starts true and, within this class, only turns false, through releaseLatch with a false
     * argument. doWork maps it to success or failure after the wait.
     */
    public boolean succeeded = true;

    /**
     * Raw map that is compared against the expected task count before any task starts. If the map
     * is already at that size, doWork returns success at once.
     */
    public final HashMap completedTasks = new HashMap<>();
    /**
     * Shared by every task of one run. Each task reports through markDone, or through the
     * SyncCallback or KeepUpdateCallback built with it.
     */
    public final TaskTracker compositeDisposable = new TaskTracker();

    /**
     * Subscription of the completion watcher. It is null on the login path and disposed in
     * onStopped, and in both of those states releaseLatch counts the latch down itself.
     */
    public Disposable disposable;

    @AssistedInject
    public KeepUpdateWorker(
            @Assisted @NonNull Context context,
            @Assisted @NonNull WorkerParameters params) {
        super(context, params);
    }

    // 1 when this app's process is in the foreground, 2 otherwise
    public static int getForegroundState(Context context) {
        // Matches only the process whose name equals the package name. An importance other than
        // IMPORTANCE_FOREGROUND, a null or empty process list, or no match all end in 2.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> activityManagerAppProcesses = activityManager.getRunningAppProcesses();
        if (activityManagerAppProcesses != null && !activityManagerAppProcesses.isEmpty()) {
            String myPackageName = context.getPackageName();
            Iterator<ActivityManager.RunningAppProcessInfo> it = activityManagerAppProcesses.iterator();
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo process = it.next();
                if (Objects.equals(process.processName, myPackageName)) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            ? 1
                            : 2;
                }
            }
        }
        return 2;
    }

    @Override
    public final void onStopped() {
        super.onStopped();
        // Disposing the watcher makes releaseLatch fall back to counting down directly, so a task
        // that reports late can still end the wait in doWork.
        Disposable current = disposable;
        if (current != null) {
            current.dispose();
        }
    }

    @NonNull
    @Override
    public final Result doWork() {
        // All three flags default to false, so a request without these keys takes the full-run
        // path and never checks connectivity.
        boolean checkConnection = getInputData().getBoolean("checkInternetConnection", false);
        boolean isOneTimeWorker = getInputData().getBoolean("isOneTimeWorker", false);
        boolean isLoginWorker = getInputData().getBoolean("loginWorker", false);
        if (checkConnection && !SessionUtils.isNetworkAvailable()) {
            // One-time runs re-enqueue under their own unique name, replacing any pending request
            // there, and keep the DO_KEEP_UPDATE value they were given.
            if (isOneTimeWorker) {
                boolean enableKeepUpdate = getInputData().getBoolean("DO_KEEP_UPDATE", true);
                boolean withDelay = getInputData().getBoolean("withDelay", false);
                if (withDelay) {
                    // Example: a delay of 10 gives an initial delay of 15 plus nextInt(10), so 15
                    // to 24 minutes. A delay of 0 or less skips Random, whose nextInt rejects a
                    // non-positive bound, and waits exactly 15 minutes.
                    int delay = getInputData().getInt("delay", 0);
                    Constraints myConstraints = new Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build();

                    // The rebuilt data carries no withDelay or delay key, so if the retried run is
                    // also offline it takes the no-delay branch below.
                    Data myData = new Data.Builder()
                            .putBoolean("IS_INSTANTLY", true)
                            .putBoolean("DO_KEEP_UPDATE", enableKeepUpdate)
                            .putBoolean("checkInternetConnection", true)
                            .putBoolean("isOneTimeWorker", true)
                            .putInt("FrequencyType", FrequencyType.fromCode(2))
                            .build();

                    OneTimeWorkRequest myOneTimeWorkRequest =
                            new OneTimeWorkRequest.Builder(KeepUpdateWorker.class)
                                    .setInputData(myData)
                                    .setInitialDelay(15 + (delay > 0 ? new Random().nextInt(delay) : 0), TimeUnit.MINUTES)
                                    .setConstraints(myConstraints)
                                    .build();
                    WorkManager.getInstance(getApplicationContext())
                            .enqueueUniqueWork("TG_KeepUpdate_OneTimeWorker", ExistingWorkPolicy.REPLACE, myOneTimeWorkRequest);
                } else {
                    // Without a delay, the retry waits only for the CONNECTED constraint.
                    Constraints myConstraints = new Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build();

                    Data myData = new Data.Builder()
                            .putBoolean("IS_INSTANTLY", true)
                            .putBoolean("DO_KEEP_UPDATE", enableKeepUpdate)
                            .putBoolean("checkInternetConnection", true)
                            .putBoolean("isOneTimeWorker", true)
                            .putBoolean("withDelay", false)
                            .putInt("FrequencyType", FrequencyType.fromCode(2))
                            .build();

                    OneTimeWorkRequest myOneTimeWorkRequest =
                            new OneTimeWorkRequest.Builder(KeepUpdateWorker.class)
                                    .setInputData(myData)
                                    .setConstraints(myConstraints)
                                    .build();

                    WorkManager.getInstance(getApplicationContext())
                            .enqueueUniqueWork("TG_KeepUpdate_OneTimeWorker", ExistingWorkPolicy.REPLACE, myOneTimeWorkRequest);

                }


            } else {
                // Scheduled runs are replaced by one connected-only request under the periodic
                // name and tag. It has IS_INSTANTLY false and no checkInternetConnection key, so
                // that retry skips this offline check.
                Logger.log("PrivazoBaseApplication:seRetryWork");
                Constraints myConstraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();

                Data myData = new Data.Builder()
                        .putBoolean("IS_INSTANTLY", false)
                        .putBoolean("DO_KEEP_UPDATE", true)
                        .putInt("FrequencyType", FrequencyType.fromCode(1))
                        .build();
                OneTimeWorkRequest myOneTimeWorkRequest =
                        new OneTimeWorkRequest.Builder(KeepUpdateWorker.class)
                                .setInputData(myData)
                                .setConstraints(myConstraints)
                                .addTag("TG_KeepUpdate_PeriodicWorker")
                                .build();

                WorkManager.getInstance(getApplicationContext())
                        .enqueueUniqueWork(
                                "TG_KeepUpdate_PeriodicWorker",
                                ExistingWorkPolicy.REPLACE, myOneTimeWorkRequest
                        );
            }
            // Failure is returned even though a retry is queued, because the retry is a separate
            // request.
            return Result.failure();
        }

        // Login runs start only the library sync and rely on the latch's initial count of one.
        if (isLoginWorker) {
            boolean enableKeepUpdate = getInputData().getBoolean("DO_KEEP_UPDATE", true);
            boolean isInstantly = getInputData().getBoolean("IS_INSTANTLY", false);
            int frequencyType = getInputData().getInt("FrequencyType", -1);
            // The network-state code is derived from the foreground state (1 or 2) through
            // FrequencyType.fromNetworkState.
            int networkState = FrequencyType.fromNetworkState(getForegroundState(getApplicationContext()));
            if (enableKeepUpdate) {
                syncKeepUpdate(compositeDisposable, isInstantly, networkState, frequencyType);
            }

            try {
                latch.await();
                // The next run is scheduled only after the wait ends normally. An interrupt skips
                // the scheduling and just logs.
                enqueuePeriodicWork();
            } catch (InterruptedException e) {
                Analytics.logError(e);
            }
            return succeeded ? Result.success() : Result.failure();
        } else {
            // A four-count latch is built only if the field was set to null. Otherwise the
            // initializer's count of one stays.
            if (latch == null) {
                latch = new CountDownLatch(4);
            }
            boolean enableKeepUpdate = getInputData().getBoolean("DO_KEEP_UPDATE", true);
            boolean isInstantly = getInputData().getBoolean("IS_INSTANTLY", false);
            int frequencyType = getInputData().getInt("FrequencyType", -1);
            int networkState = FrequencyType.fromNetworkState(getForegroundState(getApplicationContext()));
            // Example: with DO_KEEP_UPDATE true the run expects 4 reports (sync, book highlights,
            // PDF highlights, reading events); with false it expects 3.
            int expectedSize = enableKeepUpdate ? 4 : 3;
            if (completedTasks.size() >= expectedSize) return Result.success();

            // watches the sync tasks until all expected ones have reported
            CompletionAction completionAction = new CompletionAction(this, expectedSize, 0);
            // The watcher is subscribed and stored before any task starts. A task that finishes
            // immediately therefore already sees a live subscription in releaseLatch and leaves
            // the count to the watcher. Tracker errors go to RxJavaPlugins.onError.
            Disposable subscription = compositeDisposable.subscribe(completionAction, RxJavaPlugins::onError);
            disposable = subscription;

            if (enableKeepUpdate) {
                syncKeepUpdate(compositeDisposable, isInstantly, networkState, frequencyType);
            }
            // The push tasks start one after another on this thread. Each either reports at once
            // or hands a callback to an asynchronous call.
            pushBookHighlights(compositeDisposable);
            pushPdfHighlights(compositeDisposable);
            pushReadingEvents(compositeDisposable);
            try {
                latch.await();
                enqueuePeriodicWork();
            } catch (InterruptedException e) {
                Analytics.logError(e);
            }
            return succeeded ? Result.success() : Result.failure();
        }
    }

    /**
     * Builds the sync request from the stored tokens and versions, then runs a connectivity check
     * on a new thread. That thread's KeepUpdateCallback receives the request and the tracker, and
     * this method returns before the check finishes.
     */
    public final void syncKeepUpdate(TaskTracker compositeDisposable, boolean isInstantly, int networkState, int frequencyType) {
        Logger.log("KeepUpdateWorker::doWork");
        SyncRequest myRequest = new SyncRequest(
                commonServiceProxy.getDeviceToken(),
                SessionUtils.getSessionToken(),
                null,
                commonServiceProxy.getAccountInfo().lastLibraryVersion,
                repository.dbRepository.getHighlightVersion(),
                networkState,
                frequencyType
        );
        // Instant runs keep the request's default type; only scheduled runs are marked periodic.
        if (!isInstantly) {
            myRequest.type = "periodic";
        }
        ConnectivityCheckState networkSniffRunnable = new ConnectivityCheckState(0);
        networkSniffRunnable.callback = null;
        Context applicationContext = getApplicationContext();
        // The callback is assigned before the thread starts, so the check never runs without one.
        networkSniffRunnable.callback = new KeepUpdateCallback(this, myRequest, compositeDisposable);
        Thread checkVpnThread = new Thread(new ConnectivityCheckTask(networkSniffRunnable, applicationContext));
        checkVpnThread.start();
    }

    /**
     * Either reports SyncType.highlight as done at once, or pushes every stored book highlight
     * with a SyncCallback built with 1, which reports the outcome later.
     */
    public final void pushBookHighlights(TaskTracker compositeDisposable) {
        DbRepository db = repository.dbRepository;
        boolean hasChanges;
        // any highlight not yet committed or in state 1 needs to be pushed
        synchronized (db) {
            // The repository's monitor is held only for the existence query, and
            // try-with-resources closes the Realm instance before any network work starts.
            try (Realm realm = db.realmDb.getRealm()) {
                hasChanges = realm.where(BookHighlight.class).beginGroup()
                        .equalTo("isChangesCommitted", Boolean.FALSE).or().equalTo("state", Integer.valueOf(1))
                        .endGroup().findFirst() != null;
            }
        }
        // When logged out or nothing is pending, the task is marked done as a success, with no
        // network call.
        if (hasChanges && SessionUtils.isLoggedIn()) {
            BookHighlight[] bookHighlights = repository.dbRepository.getBookHighlights();
            BookHighlightPushRequest request = new BookHighlightPushRequest("", commonServiceProxy.getAccountInfo().id, bookHighlights);
            // A request without data is reported done, but unlike the no-changes branch it makes
            // no releaseLatch call.
            if (!request.containsData()) {
                Logger.log("HighlightPushWorker::Result.success");
                compositeDisposable.markDone(SyncType.highlight);
            } else {
                repository.api.pushHighlights(request, new SyncCallback(this, compositeDisposable, 1));
            }

        } else {
            Logger.log("HighlightPushWorker::Result.success");
            compositeDisposable.markDone(SyncType.highlight);
            releaseLatch(true);
        }
    }

    /**
     * Same flow as pushBookHighlights, but for PDF highlights: it reports SyncType.pdfHighlight
     * and uses a SyncCallback built with 2.
     */
    public final void pushPdfHighlights(TaskTracker compositeDisposable) {
        DbRepository db = repository.dbRepository;
        boolean hasChanges;
        // any highlight not yet committed or in state 1 needs to be pushed
        synchronized (db) {
            try (Realm realm = db.realmDb.getRealm()) {
                hasChanges = realm.where(PdfHighlight.class).beginGroup()
                        .equalTo("isChangesCommitted", Boolean.FALSE).or().equalTo("state", Integer.valueOf(1))
                        .endGroup().findFirst() != null;
            }
        }
        if (hasChanges && SessionUtils.isLoggedIn()) {
            PdfHighlight[] highlights = repository.dbRepository.getPdfHighlights();
            PdfHighlightPushRequest request = new PdfHighlightPushRequest("", commonServiceProxy.getAccountInfo().id, highlights);
            if (!request.containsData()) {
                Logger.log("PdfHighlightPushWorker::Result.success");
                compositeDisposable.markDone(SyncType.pdfHighlight);
            } else {
                repository.api.pushPdfHighlights(request, new SyncCallback(this, compositeDisposable, 2));
            }

        } else {
            Logger.log("HighlightPushWorker::Result.success");
            compositeDisposable.markDone(SyncType.pdfHighlight);
            releaseLatch(true);
        }
    }

    /**
     * Pushes the oldest stored reading events. A logged-out user, an empty table or a failed query
     * each report SyncType.reading as done, with no network call.
     */
    private void pushReadingEvents(TaskTracker compositeDisposable) {
        Logger.log("ReadingEventWorker::doWork");
        if (!SessionUtils.isLoggedIn()) {
            Logger.log("ReadingEventWorker::Result.success");
            compositeDisposable.markDone(SyncType.reading);
            return;
        }
        DbRepository db = repository.dbRepository;
        ReadingEvent[] readingEvents;
        synchronized (db) {
            Realm realm = db.realmDb.getRealm();
            try {
                // oldest events first, at most 40 per push
                RealmResults<ReadingEvent> results = realm.where(ReadingEvent.class).sort("id", Sort.ASCENDING)
                        .findAll();
                // Example: 55 stored events yield the 40 with the lowest ids, and 12 yield all 12.
                // copyFromRealm detaches the events so they stay readable after the Realm closes
                // in finally.
                List<ReadingEvent> list = realm.copyFromRealm(results.subList(0, Math.min(results.size(), 40)));
                readingEvents = new ReadingEvent[list.size()];
                list.toArray(readingEvents);
            } catch (Exception e) {
                Analytics.logError(e);
                // A failed query is logged and then handled like an empty table.
                readingEvents = null;
            } finally {
                realm.close();
            }
        }
        if (readingEvents == null || readingEvents.length < 1) {
            Logger.log("ReadingEventWorker::Result.success");
            compositeDisposable.markDone(SyncType.reading);
            return;
        }
        ReadingEventPushRequest pushRequest = new ReadingEventPushRequest("", readingEvents);
        SyncCallback callback = new SyncCallback(this, compositeDisposable, 0);
        DefaultLibraryRepository defaultLibraryRepository = (DefaultLibraryRepository) libraryRepository;
        // The request carries the current session from the library repository's session source.
        pushRequest.session = defaultLibraryRepository.sessionSource.getSession();
        DefaultLibraryRemoteDataSource remoteDataSource = defaultLibraryRepository.remoteDataSource;
        // The post runs on the io scheduler and its result is delivered on the main thread, where
        // both wrappers forward to the same SyncCallback.
        Single pushCall = remoteDataSource.api.postReadingEvents(pushRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        ConsumerWrapper onSuccess = new ConsumerWrapper(new CallbackBridge(callback, 0), 23);
        ConsumerWrapper onError = new ConsumerWrapper(new CallbackBridge(callback, 1), 24);
        pushCall.subscribe(onSuccess, onError);
    }

    /**
     * Counts down only while the count is above zero, so extra calls do nothing. Any false marks
     * the run as failed, but a false arriving after the count reached zero is ignored. While a
     * completion watcher is subscribed, a task's call only records its result: the watcher's call
     * ends the wait, once every task has reported.
     */
    public final void releaseLatch(boolean isSucceeded) {
        CountDownLatch current = latch;
        if (current != null && current.getCount() > 0) {
            if (!isSucceeded) {
                succeeded = false;
            }
            if (disposable == null || disposable.isDisposed()) {
                latch.countDown();
            }
        }
    }

    /**
     * Schedules the next pass as a one-time request, not a PeriodicWorkRequest. It replaces any
     * pending request under the periodic unique name.
     */
    public final void enqueuePeriodicWork() {
        Logger.log("PrivazoBaseApplication:initKeepUpdatePeriodicWork");
        // With checkInternetConnection true and no isOneTimeWorker key, an offline next run takes
        // the scheduled-retry branch of doWork.
        Data myData = new Data.Builder()
                .putBoolean("IS_INSTANTLY", false)
                .putBoolean("DO_KEEP_UPDATE", true)
                .putBoolean("checkInternetConnection", true)
                .putInt("FrequencyType", FrequencyType.fromCode(1))
                .build();
        CommonServiceProxy proxy = commonServiceProxy;
        long intervalMinutes;
        synchronized (proxy) {
            // Read under the proxy's monitor. Example: a stored 120 delays the next run by 120
            // minutes, while a missing key reads 0 and becomes 300 minutes.
            intervalMinutes = proxy.sharedPreferences.getLong("PREFS_keepUpdateIntervalMinutes_PARAMS", 0L);
            if (intervalMinutes == 0L) {
                intervalMinutes = 300L;
            }
        }
        OneTimeWorkRequest myOneTimeWorkRequest =
                new OneTimeWorkRequest.Builder(KeepUpdateWorker.class)
                        .setInputData(myData)
                        .setInitialDelay(intervalMinutes, TimeUnit.MINUTES)
                        .addTag("TG_KeepUpdate_PeriodicWorker")
                        .build();

        WorkManager.getInstance(getApplicationContext())
                .enqueueUniqueWork(
                        "TG_KeepUpdate_PeriodicWorker",
                        ExistingWorkPolicy.REPLACE, myOneTimeWorkRequest
                );
    }
}
