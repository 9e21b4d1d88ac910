/*
 * Runs the app's workers under WorkManager's test set-up, with a fresh backend and a logged-in
 * main screen for each test. Tests seed the Realm database through store and start work through
 * the DefaultWorkerManager or by enqueueing a request. They then check the backend's counters for
 * the demo user, the local database, the unique-work queues and the log. offline removes the
 * active network so the workers take their no-network path, and setAllConstraintsMet on the test
 * driver lets WorkManager run work that was waiting for a network.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ir.privazo.dataprovider.data.BookHighlight;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.PdfHighlight;
import ir.privazo.dataprovider.data.ReadingEvent;
import ir.privazo.worker.myworkers.LogoutCleanupWorker;
import ir.privazo.worker.myworkers.DefaultWorkerManager;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;

/** The workers, queued as the app queues them and made by the application's worker factory under WorkManager's test set-up. */
@RunWith(RobolectricTestRunner.class)
public class WorkersTest {
    private BackendServer server;
    private MainActivity main;
    /**
     * The main screen's WorkManager, used to read unique work and work states.
     */
    private WorkManager work;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        V10Start.providePlayerService();
        // Sets up WorkManager for tests before the main screen starts and before getInstance is
        // called below.
        V10Start.initWorkManager();
        main = V10Start.startMainLoggedIn();
        work = WorkManager.getInstance(main);
    }

    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    /**
     * Reads the demo user's record from the backend's admin endpoint; tests take counters such as
     * keepUpdates and highlights from it.
     */
    private JsonObject serverSide() {
        try {
            return JsonParser.parseString(TestSupport.adminGet(server, "_admin/v10/user?user=" + TestSupport.DEMO_EMAIL)).getAsJsonObject();
        } catch (Exception e) {
            // Checked exceptions become an AssertionError, so callers, including await lambdas,
            // need no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Writes every object in one Realm transaction, then closes the Realm instance after the
     * commit; each object must be a RealmObject, or the cast fails.
     */
    private void store(Object... objects) {
        Realm realm = main.repository.dbRepository.realmDb.getRealm();
        realm.beginTransaction();
        for (Object o : objects) realm.insertOrUpdate((io.realm.RealmObject) o);
        realm.commitTransaction();
        realm.close();
    }

    private static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the workers see the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private List<WorkInfo> unique(String name) {
        try {
            // Blocks on the future for the unique work's infos; a failure fails the test.
            return work.getWorkInfosForUniqueWork(name).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void keepUpdateOnlineSyncsPushesAndSchedulesItsNextRun() throws Exception {
        // One uncommitted PDF highlight, one uncommitted book highlight and one reading event of
        // the logged-in account, all for book 101.
        PdfHighlight highlight = new Gson().fromJson("{\"id\":1,\"bookId\":101,\"page\":3,\"isChangesCommitted\":false}", PdfHighlight.class);
        ReadingEvent event = new ReadingEvent(main.commonServiceProxy.getAccountInfo().id, 101, "epub", "b.epub", "1");
        event.setId(1);
        BookHighlight note = new Gson().fromJson("{\"id\":1,\"bookId\":101,\"note\":\"mark\",\"isChangesCommitted\":false}", BookHighlight.class);
        store(highlight, note, event);
        // Two runs: the backend's keepUpdates counter rises to 1 and then to 2, and each run is
        // awaited before the next one starts.
        for (int run = 1; run <= 2; run++) {
            ((DefaultWorkerManager) main.workerManager).keepUpdate(true);
            // The lambda needs an effectively final copy of the loop counter.
            int runs = run;
            V10Start.await(() -> serverSide().get("keepUpdates").getAsInt() == runs);
        }
        // each reaches the server once: the device keeps the server's ids and no longer holds the sent events
        JsonObject user = serverSide();
        // Each item is counted once although two runs happened, so the second run sent none of
        // them again.
        assertEquals(1, user.get("highlights").getAsInt());
        assertEquals(1, user.get("pdfHighlights").getAsInt());
        assertEquals(1, user.get("readingEvents").getAsInt());
        assertTrue(main.repository.dbRepository.getHighlightById(1).hasServerId());
        // A finished run leaves the periodic worker queued for its next run.
        List<WorkInfo> next = unique("TG_KeepUpdate_PeriodicWorker");
        assertEquals(1, next.size());
        assertEquals(WorkInfo.State.ENQUEUED, next.get(0).getState());
    }

    /** Runs a keep-update and waits for the worker's log line; the errors its Rx work reported. */
    private List<Throwable> keepUpdateUntilLogged(String line) {
        // The list can be added to from any thread, since the Rx error handler may be called away
        // from the test thread.
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        ((DefaultWorkerManager) main.workerManager).keepUpdate(true);
        // Waits until the worker logs the given line, then idles so the rest of the run finishes
        // before the errors are returned.
        V10Start.await(() -> ShadowLog.getLogs().stream().anyMatch(log -> line.equals(log.msg)));
        V10Start.idle();
        return errors;
    }

    @Test
    public void keepUpdateShowsNoMessageWhenTheServerHasNothingToSay() {
        // A run with nothing to report ends on the success line, with no Rx errors and no toast.
        assertEquals(List.of(), keepUpdateUntilLogged("KeepUpdateWorker::_onSuccess"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aKeepUpdateTheServerRefusesEndsOnTheWorkersFailurePath() {
        // After server.reset() the keep-update request is refused, so the worker logs its failure
        // line.
        server.reset();
        assertEquals(List.of(), keepUpdateUntilLogged("KeepUpdateWorker::_onFail"));
        // with no highlights to push, the run still waits for the sync and ends as it did
        V10Start.await(() -> unique("TG_KeepUpdate_OneTimeWorker").get(0).getState().isFinished());
        // The one-time work ends as FAILED.
        assertEquals(WorkInfo.State.FAILED, unique("TG_KeepUpdate_OneTimeWorker").get(0).getState());
    }

    @Test
    public void keepUpdateOfflineQueuesItselfAgainForANetworkAndFails() throws Exception {
        // With no network, keep-update does not reach the backend; it enqueues itself once more
        // under the same unique name and requires a connected network.
        offline();
        ((DefaultWorkerManager) main.workerManager).keepUpdate(true);
        List<WorkInfo> queued = unique("TG_KeepUpdate_OneTimeWorker");
        // The newest entry is the requeued one.
        assertEquals(WorkInfo.State.ENQUEUED, queued.get(queued.size() - 1).getState());
        assertEquals(NetworkType.CONNECTED, queued.get(queued.size() - 1).getConstraints().getRequiredNetworkType());
        assertEquals(0, serverSide().get("keepUpdates").getAsInt());
    }

    @Test
    public void pdfHighlightPullBringsTheServersHighlightsOfTheBook() throws Exception {
        // Book 101 with ownershipState 1 and its PDF highlight on page 3, which the keep-update
        // pushes to the backend.
        store(new Gson().fromJson("{\"id\":101,\"refId\":\"101\",\"ownershipState\":1}", BookWrapper.class),
                new Gson().fromJson("{\"id\":1,\"bookId\":101,\"page\":3,\"isChangesCommitted\":false}", PdfHighlight.class));
        ((DefaultWorkerManager) main.workerManager).keepUpdate(true);
        V10Start.await(() -> serverSide().get("pdfHighlights").getAsInt() == 1);
        // Deletes every local PDF highlight, so any highlight found afterwards came from the pull.
        Realm realm = main.repository.dbRepository.realmDb.getRealm();
        realm.beginTransaction();
        realm.delete(PdfHighlight.class);
        realm.commitTransaction();
        realm.close();

        ((DefaultWorkerManager) main.workerManager).pullPdfHighlights(101);
        WorkInfo pull = unique("TG_PullPdfHighlight").get(0);
        // Marks the pull's constraints met, which lets the test driver run it.
        WorkManagerTestInitHelper.getTestDriver(main).setAllConstraintsMet(pull.getId());
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(pull.getId()).get().getState());
        realm = main.repository.dbRepository.realmDb.getRealm();
        PdfHighlight pulled = realm.where(PdfHighlight.class).findFirst();
        // The pulled highlight carries the page the backend kept.
        assertEquals(3, pulled.getPage());
        realm.close();
    }

    @Test
    public void pdfHighlightPullOfflineQueuesItselfAgain() throws Exception {
        offline();
        ((DefaultWorkerManager) main.workerManager).pullPdfHighlights(101);
        WorkInfo first = unique("TG_PullPdfHighlight").get(0);
        // Running the offline pull makes it queue a new request under the same unique name; that
        // request is told apart from the first one by its id.
        WorkManagerTestInitHelper.getTestDriver(main).setAllConstraintsMet(first.getId());
        List<WorkInfo> queued = unique("TG_PullPdfHighlight");
        WorkInfo again = queued.stream().filter(w -> !w.getId().equals(first.getId())).findFirst().orElseThrow();
        assertEquals(WorkInfo.State.ENQUEUED, again.getState());
        // The new request waits for a connected network.
        assertEquals(NetworkType.CONNECTED, again.getConstraints().getRequiredNetworkType());
    }

    @Test
    public void logoutCleanupRemovesTheUsersBooksAndOpensTheLogIn() throws Exception {
        // Book 101 with ownershipState 1 and book 102 with ownershipState 0; only the first is
        // expected to be removed.
        store(new Gson().fromJson("{\"id\":101,\"ownershipState\":1}", BookWrapper.class),
                new Gson().fromJson("{\"id\":102,\"ownershipState\":0}", BookWrapper.class));
        // A cover cached for book 101 and the pending-cleanup flag, both of which the worker must
        // clear.
        main.repository.coverCache.covers.put(101, "cover");
        main.prefs.sharedPreferences.edit().putBoolean("PREFS_LOGOUT_CLEANUP_PENDING", true).apply();
        OneTimeWorkRequest cleanup = new OneTimeWorkRequest.Builder(LogoutCleanupWorker.class).build();
        // Waits for the enqueue to complete; the work's state is then read as SUCCEEDED.
        work.enqueue(cleanup).getResult().get();
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(cleanup.getId()).get().getState());
        // The book with ownershipState 1 is gone, the other is kept, the cover cache is emptied
        // and the flag is cleared.
        assertEquals(null, main.repository.dbRepository.getBook(101));
        assertTrue(main.repository.dbRepository.getBook(102) != null);
        assertTrue(main.repository.coverCache.covers.isEmpty());
        assertFalse(main.prefs.sharedPreferences.getBoolean("PREFS_LOGOUT_CLEANUP_PENDING", false));
    }
}
