/*
 * Reads every stored book in one pass, keeps the ones the request admits and returns one sorted
 * window of them. load copies all books out of the local Realm while holding a lock on the data
 * source. It then runs each book through matches, which applies either the search test or the
 * category tests (inCategory, onShelf, the downloaded flag and the request's filter). The books
 * that pass are sorted by order and cut to the offset and size asked for. Every call repeats the
 * whole read, filter and sort, so each page is cut from a fresh result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.realm.Realm;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.privazo.library.download.ConfirmedDownloadedBooksCache;
import ir.privazo.repository.library.datasource.library.DefaultLibraryLocalDataSource;

/**
 * Loads the books of one library category from the books the device keeps, a page at a time: the
 * category's books, narrowed by the request's shelf, downloaded-only choice and filter (or, for
 * the search, its query), in the request's sort. An audio book counts as downloaded when the
 * downloaded-books cache confirms it.
 */
public final class LibraryPager {
    public final LibraryCategory category;
    private final DefaultLibraryLocalDataSource localDataSource;
    private final ConfirmedDownloadedBooksCache downloadedBooks;

    public LibraryPager(LibraryCategory category, DefaultLibraryLocalDataSource localDataSource, ConfirmedDownloadedBooksCache downloadedBooks) {
        this.category = category;
        this.localDataSource = localDataSource;
        this.downloadedBooks = downloadedBooks;
    }

    /** The books of the request from offset on, at most request.targetSize of them. */
    public BooksResult load(LoadRequest request, int offset) {
        List<BookWrapper> all;
        try {
            // Locking on the shared data source makes concurrent loads that use it read the store
            // one at a time. copyFromRealm detaches the books, so they stay usable after the Realm
            // closes.
            synchronized (localDataSource) {
                Realm realm = localDataSource.realmDb.getRealm();
                try {
                    all = realm.copyFromRealm(realm.where(BookWrapper.class).findAll());
                } finally {
                    realm.close();
                }
            }
        } catch (RuntimeException e) {
            Analytics.logError(e);
            return BooksError.INSTANCE;
        }
        Set<?> downloadedAudio = downloadedBooks.getConfirmedBooks();
        List<BookWrapper> books = new ArrayList<>();
        for (BookWrapper book : all) {
            if (matches(book, request, downloadedAudio)) {
                books.add(book);
            }
        }
        // Search requests carry no sort of their own, so they use 5, the newer of last bought and
        // last read.
        books.sort(order(request instanceof CategoryLoadRequest ? ((CategoryLoadRequest) request).sortId : 5));
        // Offset and size are clamped into the list. With 25 matches, offset 20 and targetSize 10
        // give from 20 and to 25, so 5 books. Offset 30 gives from 25 and to 25, so an empty page.
        int from = Math.min(Math.max(offset, 0), books.size());
        int to = Math.min(from + Math.max(request.targetSize, 0), books.size());
        // subList is only a view of books, so the page is copied into its own list.
        return new BooksSuccess(new BooksPayload(new ArrayList<>(books.subList(from, to))));
    }

    private boolean matches(BookWrapper book, LoadRequest request, Set<?> downloadedAudio) {
        if (request instanceof SearchLoadRequest) {
            return book.hasOwner() && book.isVisible() && containsQuery(book, ((SearchLoadRequest) request).query);
        }
        // Any request that is not a search is treated as a CategoryLoadRequest.
        CategoryLoadRequest load = (CategoryLoadRequest) request;
        // An audio book counts as downloaded only if the cache's set holds its id. For every other
        // book, matchWithFilter(1) decides.
        boolean downloaded = book.isAudioBook() ? downloadedAudio.contains(book.getId()) : book.matchWithFilter(1);
        if (!inCategory(book, downloaded)) {
            return false;
        }
        // -1 means no shelf is chosen.
        if (load.userCategory != -1 && !onShelf(book, load.userCategory)) {
            return false;
        }
        if (load.downloadedOnly && !downloaded) {
            return false;
        }
        // The request's filter applies only in a filterable category and only when one is set. It
        // receives the same downloaded flag.
        return !category.isFilterable() || load.filter == null || load.filter.matches(book, downloaded);
    }

    /**
     * Samples and the archive are decided before the owned-and-visible test, because archived
     * books are the owned books that are hidden.
     */
    private boolean inCategory(BookWrapper book, boolean downloaded) {
        switch (category) {
            case LIBRARY_CATEGORY_EBOOK_SAMPLE:
                return book.isSample() && !book.isAudioBook() && book.matchWithFilter(4);
            case LIBRARY_CATEGORY_ARCHIVE:
                return book.hasOwner() && !book.isVisible();
            default:
                break;
        }
        if (!book.hasOwner() || !book.isVisible()) {
            return false;
        }
        switch (category) {
            case LIBRARY_CATEGORY_READ:
                return book.isRead();
            case LIBRARY_CATEGORY_EBOOK:
                return !book.isAudioBook();
            case LIBRARY_CATEGORY_AUDIO:
                return book.isAudioBook();
            case LIBRARY_CATEGORY_BORROWED:
                return book.isBorrowed();
            case LIBRARY_CATEGORY_DOWNLOADED:
                return downloaded;
            case LIBRARY_CATEGORY_BOOKMARKED:
                return book.isBookmarked();
            default:
                // Any other category admits every owned, visible book.
                return true;
        }
    }

    private static boolean onShelf(BookWrapper book, int shelfId) {
        List<LibraryUserCategory> shelves = book.getCategories();
        // A book with a null shelf list is on no shelf.
        if (shelves != null) {
            for (LibraryUserCategory shelf : shelves) {
                if (shelf.getId() == shelfId) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean containsQuery(BookWrapper book, String query) {
        // A null or blank query matches no book. A query of "  War " becomes "war", which matches
        // the title "The War Years".
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            return false;
        }
        // Only the title, the publisher and the author string of type 1 are searched.
        return contains(book.getTitle(), needle) || contains(book.getPublisher(), needle)
                || contains(book.getSingleAuthorStringByType(1), needle);
    }

    private static boolean contains(String text, String needle) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(needle);
    }

    /** 1 last bought, 2 last read, 3 by title, 4 by the part read, else (5) last bought or read. */
    private static Comparator<BookWrapper> order(int sortId) {
        // Each reversed comparator puts the largest value first. In the default case, a book
        // bought at 100 and opened at 300 has key 300, so it comes before a book bought at 200 and
        // opened at 150, whose key is 200. List.sort is stable, so ties keep the store's order.
        switch (sortId) {
            case 1:
                return Comparator.comparingLong(BookWrapper::getPurchaseDate).reversed();
            case 2:
                return Comparator.comparingLong(BookWrapper::getLastOpenedDate).reversed();
            case 3:
                // A null title sorts as "", ahead of all other titles. String order is
                // case-sensitive.
                return Comparator.comparing(book -> book.getTitle() == null ? "" : book.getTitle());
            case 4:
                return Comparator.comparingDouble(BookWrapper::getReadPortion).reversed();
            default:
                return Comparator.comparingLong((BookWrapper book) -> Math.max(book.getPurchaseDate(), book.getLastOpenedDate())).reversed();
        }
    }
}
