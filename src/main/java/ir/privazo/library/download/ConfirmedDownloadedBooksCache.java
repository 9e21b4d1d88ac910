/*
 * Keeps a lazily built set of confirmed downloaded books and lets it be dropped and rebuilt. The
 * constructor registers a CacheListener for each of four event types on the event bus, then
 * launches RefreshConfirmedBooks in a coroutine scope on the default dispatcher. getConfirmedBooks
 * returns the cached set if present; otherwise it counts matching Realm records under a lock on
 * the local data source, loads that many books from the repository, and filters and maps them into
 * a set. The volatile version counter, bumped by invalidate, is the state shared between
 * invalidation and loading, so a result built while an invalidation happened is returned but not
 * stored.
 */
package ir.privazo.library.download;

import io.realm.Realm;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.dbprovider.DefaultRealmDB;
import ir.privazo.repository.library.datasource.library.DefaultLibraryLocalDataSource;
import ir.privazo.repository.library.repo.library.DefaultLibraryRepository;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.Analytics;
import unnamed.BookDownloadEvent;
import unnamed.BookPredicates;
import unnamed.CacheListener;
import unnamed.DownloadHandler;
import unnamed.DownloadStateEvent;
import unnamed.LibraryChangedEvent;
import unnamed.LibraryRefreshEvent;
import unnamed.RefreshConfirmedBooks;
import unnamed.RepositoryHolder;

@Singleton
public final class ConfirmedDownloadedBooksCache {
    public final RepositoryHolder libraryRepository;
    public final DownloadHandler downloadHandler;
    /**
     * Each invalidate call increments this; getConfirmedBooks compares a snapshot taken before
     * loading with the value after, to detect an invalidation that overlapped the load.
     */
    public volatile int version;
    /**
     * Null means nothing is cached; volatile so a clear made by invalidate on one thread is seen
     * by readers on others.
     */
    public volatile Set confirmedBooks;

    @Inject
    public ConfirmedDownloadedBooksCache(EventFlowBus eventFlowBus, RepositoryHolder libraryRepository, DownloadHandler downloadHandler) {
        CoroutineScope supervisorJob;
        Intrinsics.checkNotNullParameter(eventFlowBus, "eventFlowBus");
        Intrinsics.checkNotNullParameter(libraryRepository, "libraryRepository");
        Intrinsics.checkNotNullParameter(downloadHandler, "downloadHandler");
        this.libraryRepository = libraryRepository;
        this.downloadHandler = downloadHandler;

        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        supervisorJob = CoroutineScopeKt.CoroutineScope(dispatcher);

        eventFlowBus.subscribe(LibraryChangedEvent.class).collect(new CacheListener(this, 1));
        eventFlowBus.subscribe(BookDownloadEvent.class).collect(new CacheListener(this, 2));
        eventFlowBus.subscribe(DownloadStateEvent.class).collect(new CacheListener(this, 3));
        eventFlowBus.subscribe(LibraryRefreshEvent.class).collect(new CacheListener(this, 4));

        // The scope is local and not kept in a field, so this class holds no handle through which
        // it could cancel the launched work.
        BuildersKt.launch(supervisorJob, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshConfirmedBooks(this, null));
    }

    /**
     * Clears the set before bumping the version, so a reader sees either no cache or a load whose
     * snapshot no longer matches.
     */
    public static final void invalidate(ConfirmedDownloadedBooksCache cache) {
        cache.confirmedBooks = null;
        cache.version++;
    }

    public final Set getConfirmedBooks() {
        Set confirmedBooks = this.confirmedBooks;
        if(confirmedBooks != null ) {
            return confirmedBooks;
        }
        // Snapshot taken before any reading, so an invalidate during the query or the repository
        // call makes the final comparison fail.
        int version = this.version;
        DefaultLibraryLocalDataSource localDataSource = ((DefaultLibraryRepository) this.libraryRepository).localDataSource;
        int bookCount;
        // The count runs while holding the data source's monitor, and the Realm instance is closed
        // in finally whether the query succeeds or throws.
        synchronized (localDataSource) {
            Realm realm = localDataSource.realmDb.getRealm();
            try {
                // Counts BookWrapper records whose ownershipState is not 0, isVisible is true,
                // type is "Audio" and fileRefs is not empty.
                bookCount = (int) realm.where(BookWrapper.class).notEqualTo("ownershipState", Integer.valueOf(0))
                        .equalTo("isVisible", Boolean.TRUE).equalTo("type", "Audio").isNotEmpty("fileRefs")
                        .count();
            } catch (Exception e) {
                Analytics.logError(e);
                // A failed count is logged and treated as zero, which yields an empty set that is
                // still cached if the version did not change.
                bookCount = 0;
            } finally {
                realm.close();
            }
        }
        Set confirmedBooks2;
        if (bookCount == 0) {
            confirmedBooks2 = SetsKt.emptySet();
        } else {
            // The count sizes the repository request; the sequence is lazy, so the CacheListener
            // filter and the MAPPER mapping run only when toSet consumes it, and equal mapped
            // values collapse into one set entry.
            Sequence books = CollectionsKt.asSequence((Iterable) ((DefaultLibraryRepository) this.libraryRepository).getBooks(0, bookCount, 5));
            CacheListener predicate = new CacheListener(this, 0);
            Sequence filtered = SequencesKt.filter(books, predicate);
            BookPredicates mapper = BookPredicates.MAPPER;
            confirmedBooks2 = SequencesKt.toSet(SequencesKt.map(filtered, mapper));
        }

        // Cache only if no invalidation happened while loading
        if(version == this.version) {
            this.confirmedBooks = confirmedBooks2;
        }
        // The freshly built set is returned even when it was not cached.
        return confirmedBooks2;
    }
}
