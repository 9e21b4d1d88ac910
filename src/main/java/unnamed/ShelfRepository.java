/*
 * Sends the user's edits to library books to the server. Most calls hand the book id and the
 * caller's callback straight to the app repository's API, while shelf assignment goes through the
 * library service's reactive call. As a singleton, one instance serves the whole app, and it keeps
 * no state beyond its three injected sources.
 */
package unnamed;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import ir.privazo.repository.library.LibrarySyncProvider;
import ir.privazo.repository.library.repo.library.DefaultLibraryRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;

/**
 * The library's changes to the user's books on the server: reading state, archive, removal and
 * shelves. Each answers its callback on the main thread; syncLibrary then brings the library up to date.
 */
@Singleton
public final class ShelfRepository {
    private final PrivazoAppRepository repository;
    private final DefaultLibraryRepository libraryRepository;
    private final LibrarySyncProvider librarySyncProvider;

    @Inject
    public ShelfRepository(PrivazoAppRepository repository, DefaultLibraryRepository libraryRepository, LibrarySyncProvider librarySyncProvider) {
        this.repository = repository;
        this.libraryRepository = libraryRepository;
        this.librarySyncProvider = librarySyncProvider;
    }

    /** Brings the changed books back from the server, so every library list shows them as they are now. */
    public void syncLibrary() {
        librarySyncProvider.sync(true, false);
    }

    public void markAsRead(int bookId, ResponseCallback callback) {
        repository.api.addToRead(bookId, callback);
    }

    public void hide(int bookId, ResponseCallback callback) {
        repository.api.moveBookToArchive(bookId, callback);
    }

    public void restore(int bookId, ResponseCallback callback) {
        repository.api.restoreBook(bookId, callback);
    }

    public void delete(int bookId, ResponseCallback callback) {
        repository.api.deleteBook(bookId, callback);
    }

    public void removeFromShelf(int bookId, int shelfId, ResponseCallback callback) {
        // The book and shelf ids travel together in one request body.
        repository.api.removeCategory(new LibraryCategoryRequest(bookId, shelfId), callback);
    }

    /** Puts the book on exactly these shelves. */
    public void assignShelves(int bookId, ArrayList<Integer> shelfIds, ResponseCallback callback) {
        // The request runs on the io scheduler and its outcome is observed on the main thread, so
        // the callback may touch views. A transport error passes the throwable's message, which
        // can be null.
        libraryRepository.remoteDataSource.libraryService.assignBookToCategories(new CategoryAssignRequest(bookId, shelfIds))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // A response that arrived but reports failure goes to onError with the
                    // server's message, the same as a transport error.
                    if (response.isSuccessful()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response.message);
                    }
                }, error -> callback.onError(error.getMessage()));
    }
}
