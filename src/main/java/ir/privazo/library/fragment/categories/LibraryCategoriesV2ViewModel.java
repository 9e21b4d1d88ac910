/*
 * Gives the categories screen the user's shelves in two ways: read synchronously from the local
 * Realm library, or fetched from the server with RxJava and handed back on the main thread. Both
 * methods reach their data sources by casting the injected RepositoryHolder to
 * DefaultLibraryRepository, so the holder Hilt provides must be that class.
 */
package ir.privazo.library.fragment.categories;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.privazo.repository.library.datasource.library.DefaultLibraryLocalDataSource;
import ir.privazo.repository.library.repo.library.DefaultLibraryRepository;
import unnamed.Analytics;
import unnamed.RepositoryHolder;

/** The library's categories screen: the library it counts in, and the user's shelves. */
@HiltViewModel
public final class LibraryCategoriesV2ViewModel extends ViewModel {
    public final RepositoryHolder repository;

    @Inject
    public LibraryCategoriesV2ViewModel(RepositoryHolder repository) {
        this.repository = repository;
    }

    /** The user's shelves that hold books of the library, once each, in the order they are met. */
    public List<LibraryUserCategory> shelves() {
        DefaultLibraryLocalDataSource dataSource = ((DefaultLibraryRepository) repository).localDataSource;
        Map<Integer, LibraryUserCategory> shelves = new LinkedHashMap<>();
        // Holds the data source's lock for the whole read, so other code that synchronizes on it
        // does not interleave. Try-with-resources closes the Realm when the loop ends.
        synchronized (dataSource) {
            try (Realm realm = dataSource.realmDb.getRealm()) {
                // copyFromRealm detaches the books so they stay readable after the Realm closes.
                // Only books whose ownershipState is not 0 are read.
                for (BookWrapper book : realm.copyFromRealm(realm.where(BookWrapper.class).notEqualTo("ownershipState", 0).findAll())) {
                    if (book.getCategories() != null) {
                        for (LibraryUserCategory shelf : book.getCategories()) {
                            // putIfAbsent keeps the first shelf object met for each id. Books on
                            // shelves {3,5} and {5,7} give 3, 5, 7.
                            shelves.putIfAbsent(shelf.getId(), shelf);
                        }
                    }
                }
            }
        }
        return new ArrayList<>(shelves.values());
    }

    /** The user's shelves as the server has them, empty ones too, handed to shown on the main thread. */
    public void loadShelves(Consumer<List<LibraryUserCategory>> shown) {
        ((DefaultLibraryRepository) repository).remoteDataSource.libraryService.getUserCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(answer -> shown.accept(answer.categories == null ? new ArrayList<>() : answer.categories), Analytics::logError);
    }
}
