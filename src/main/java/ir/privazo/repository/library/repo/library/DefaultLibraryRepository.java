/*
 * Groups the library's local store, its server clients, the session source and the error handler,
 * so other classes reach them all through one injected object. LibrarySyncProvider uses the public
 * localDataSource and remoteDataSource fields directly. getBooks only forwards to the local store,
 * so its filtering, sorting and paging are those of DefaultLibraryLocalDataSource.getBooks.
 */
package ir.privazo.repository.library.repo.library;

import android.content.Context;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.repository.library.datasource.library.DefaultLibraryLocalDataSource;
import ir.privazo.repository.library.datasource.library.DefaultLibraryRemoteDataSource;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import unnamed.CallbackHelper;
import unnamed.RepositoryHolder;

/** The user's library: the books the device keeps and the library's services on the server. */
@Singleton
public class DefaultLibraryRepository implements RepositoryHolder {
    /**
     * The application context rather than an activity's, so holding it in this singleton keeps no
     * screen alive.
     */
    public final Context context;
    public final DefaultLibraryLocalDataSource localDataSource;
    public final DefaultLibraryRemoteDataSource remoteDataSource;
    /** Whose session the library's requests carry. */
    public final CommonServiceProxy sessionSource;
    /** Turns a failed request into the message the user sees. */
    public final CallbackHelper responseErrorHandler;

    @Inject
    public DefaultLibraryRepository(@ApplicationContext Context context, DefaultLibraryLocalDataSource localDataSource,
                                    DefaultLibraryRemoteDataSource remoteDataSource, CommonServiceProxy sessionSource,
                                    CallbackHelper responseErrorHandler) {
        this.context = context;
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
        this.sessionSource = sessionSource;
        this.responseErrorHandler = responseErrorHandler;
    }

    /** A page of the library's books that list a file of the type (see DefaultLibraryLocalDataSource.getBooks). */
    public List<BookWrapper> getBooks(int offset, int count, int fileType) {
        // Runs on the caller's thread and waits on the local store's lock.
        return localDataSource.getBooks(offset, count, fileType);
    }
}
