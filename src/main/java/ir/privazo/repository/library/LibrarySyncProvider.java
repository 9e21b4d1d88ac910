/*
 * Runs one library sync at a time against the server and applies the answer to the local store.
 * sync checks the guard flags, posts SyncEvent, then sends the session with the stored library
 * version. On the main thread it saves the changed and removed books, stores the new version and
 * posts the change events. Either outcome ends in finish, which clears isSyncing and tells the bus
 * and the callbacks.
 */
package ir.privazo.repository.library;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.library.repo.library.DefaultLibraryRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import unnamed.LibraryChangedEvent;
import unnamed.LibraryRefreshEvent;
import unnamed.LibrarySyncRequest;
import unnamed.SessionUtils;
import unnamed.SyncCallback;
import unnamed.SyncCompletedEvent;
import unnamed.SyncEvent;

/**
 * Brings the signed-in user's library from the server to the device: the books changed since the
 * library version the device holds (all of them from an empty version), and the ones removed. One
 * sync runs at a time; the bus carries a SyncEvent when it starts and a SyncCompletedEvent when it ends,
 * and the callbacks hear on the main thread when it finished.
 */
@Singleton
public class LibrarySyncProvider {
    /**
     * Callers add and remove these themselves; finish iterates a copy, so a callback may
     * unregister itself while it is being told.
     */
    public final ArrayList<SyncCallback> callbacks = new ArrayList<>();
    public volatile boolean isSyncing;
    /** Whether a sync succeeded since the user signed in. */
    public volatile boolean isSynced;
    /** Whether the server took the session at the last sync. */
    public volatile boolean isSessionValid = true;

    private final DefaultLibraryRepository repository;
    private final CommonServiceProxy commonServiceProxy;
    private final EventFlowBus eventFlowBus;

    @Inject
    public LibrarySyncProvider(DefaultLibraryRepository repository, CommonServiceProxy commonServiceProxy, EventFlowBus eventFlowBus) {
        this.repository = repository;
        this.commonServiceProxy = commonServiceProxy;
        this.eventFlowBus = eventFlowBus;
    }

    /**
     * Starts a sync unless one runs or the user is signed out. After the first successful sync only a
     * forced one runs; fromStart asks the server for the whole library.
     */
    public void sync(boolean force, boolean fromStart) {
        // Example: once isSynced is true, sync(false, false) returns here, while sync(true, false)
        // or sync(false, true) goes on; a failed sync leaves isSynced as it was, so an unforced
        // retry still runs.
        if (isSyncing || !SessionUtils.isLoggedIn() || (isSynced && !force && !fromStart)) {
            return;
        }
        isSyncing = true;
        eventFlowBus.post(new SyncEvent());
        // A null stored version is sent as empty too, so it also asks for the whole library.
        String version = fromStart ? "" : commonServiceProxy.getAccountInfo().lastLibraryVersion;
        repository.remoteDataSource.libraryService
                .syncLibrary(new LibrarySyncRequest(commonServiceProxy.getSession(), version == null ? "" : version))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    repository.localDataSource.saveBooks(response.books, response.removedBookIds);
                    // The version is stored only after the books are saved, so a save that throws
                    // never stores the new version and ends in the error branch.
                    commonServiceProxy.setLibraryVersion(response.libraryVersion);
                    eventFlowBus.post(new LibraryChangedEvent());
                    eventFlowBus.post(new LibraryRefreshEvent());
                    isSessionValid = true;
                    isSynced = true;
                    finish(true);
                }, error -> finish(false));
    }

    private void finish(boolean successful) {
        // Cleared before anyone is told, so a callback or an event handler may start the next sync
        // at once.
        isSyncing = false;
        eventFlowBus.post(new SyncCompletedEvent(successful));
        for (SyncCallback callback : new ArrayList<>(callbacks)) {
            callback.onSyncFinished(successful);
        }
    }
}
