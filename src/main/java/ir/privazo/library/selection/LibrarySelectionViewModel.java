/*
 * Keeps the library's bulk selection as a SelectionState in a StateFlow and mirrors every change
 * into the SavedStateHandle as an int array. runBulkAction reads the selection, filters it through
 * isEligible, clears it, then sends one repository call per eligible book. Each call answers a
 * Run, which counts successes, errors and freed bytes. After the last answer the Run ends
 * inProgress, asks for a sync and refresh when something changed, and emits a BulkActionResult on
 * results. After construction, every selection change goes through setSelection so that the saved
 * copy stays in step.
 */
package ir.privazo.library.selection;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;
import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import unnamed.AppDispatchers;
import unnamed.BookUpdatedEvent;
import unnamed.BulkActionResult;
import unnamed.BulkActionType;
import unnamed.DbRepositoryHolder;
import unnamed.DiscoveryType;
import unnamed.DownloadHandler;
import unnamed.LibraryRefreshEvent;
import unnamed.RepositoryHolder;
import unnamed.ResponseCallback;
import unnamed.SelectionState;
import unnamed.ShelfRepository;

/**
 * The library's bulk selection and the actions it runs on the selected books. The selected ids are
 * kept in the SavedStateHandle too, so selection mode survives the screen being recreated. An
 * action runs on the eligible books (the others are counted as skipped), clears the selection and
 * reports a BulkActionResult when every book has answered.
 */
@HiltViewModel
public final class LibrarySelectionViewModel extends ViewModel {
    /**
     * Key of the selected ids in the SavedStateHandle. The value stored under it is an int array
     * in selection order.
     */
    public static final String SELECTED_IDS_KEY = "library_selection.selected_ids";

    public final RepositoryHolder repositoryHolder;
    public final ShelfRepository shelfRepository;
    public final DbRepositoryHolder dbRepository;
    public final EventFlowBus eventFlowBus;
    public final AppDispatchers dispatcher;
    public final DownloadHandler downloadHandler;
    public final CommonServiceProxy commonServiceProxy;
    public final BookCoverRepository bookCoverRepository;
    public final Prefs prefs;
    public final Context context;
    public final SavedStateHandle savedStateHandle;

    /**
     * After the constructor, only setSelection writes it, so state and the saved ids match.
     */
    public final MutableStateFlow<SelectionState> mutableState;
    public final StateFlow<SelectionState> state;
    /** True while a bulk action waits for its books' answers. */
    public final MutableStateFlow<Boolean> inProgress = StateFlowKt.MutableStateFlow(false);
    /**
     * No replay and a one-slot buffer that drops the oldest value, so tryEmit always succeeds
     * without suspending. A result emitted while nothing collects results is lost.
     */
    private final MutableSharedFlow<BulkActionResult> mutableResults = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    /** One result per finished bulk action. */
    public final SharedFlow<BulkActionResult> results = FlowKt.asSharedFlow(mutableResults);
    /** How the user came to selection mode, for the analytics of its actions. */
    public DiscoveryType discoveryType = DiscoveryType.NULL;

    @Inject
    public LibrarySelectionViewModel(RepositoryHolder repositoryHolder, ShelfRepository shelfRepository, DbRepositoryHolder dbRepository,
                                     EventFlowBus eventFlowBus, AppDispatchers dispatcher, DownloadHandler downloadHandler,
                                     CommonServiceProxy commonServiceProxy, BookCoverRepository bookCoverRepository, Prefs prefs,
                                     @ApplicationContext Context context, SavedStateHandle savedStateHandle) {
        this.repositoryHolder = repositoryHolder;
        this.shelfRepository = shelfRepository;
        this.dbRepository = dbRepository;
        this.eventFlowBus = eventFlowBus;
        this.dispatcher = dispatcher;
        this.downloadHandler = downloadHandler;
        this.commonServiceProxy = commonServiceProxy;
        this.bookCoverRepository = bookCoverRepository;
        this.prefs = prefs;
        this.context = context;
        this.savedStateHandle = savedStateHandle;
        // The saved array outlives recreation of the screen. A LinkedHashSet keeps its order and
        // drops repeated ids.
        int[] saved = savedStateHandle.get(SELECTED_IDS_KEY);
        Set<Integer> ids = new LinkedHashSet<>();
        if (saved != null) {
            for (int id : saved) {
                ids.add(id);
            }
        }
        // Selection mode is on after recreation only when at least one id was saved.
        this.mutableState = StateFlowKt.MutableStateFlow(ids.isEmpty() ? SelectionState.EMPTY : new SelectionState(true, ids));
        this.state = FlowKt.asStateFlow(mutableState);
    }

    /** Starts selection mode with these books, remembering that the user entered it. */
    public void enterSelection(Set<Integer> bookIds) {
        // A discoveryType a caller set earlier is kept; only the NULL default becomes ORGANIC.
        if (discoveryType == DiscoveryType.NULL) {
            discoveryType = DiscoveryType.ORGANIC;
        }
        prefs.sharedPreferences.edit().putBoolean(prefs.getKey("PREFS_LIBRARY_SELECTION_ENTERED"), true).apply();
        setSelection(new SelectionState(true, bookIds));
    }

    /** Selects the book, or unselects it; selection mode stays on even with nothing selected. */
    public void toggleSelection(int bookId) {
        // Copies the ids because the current SelectionState is shared through the StateFlow.
        // remove returns false when the id was absent, and that is what adds it: {1,2} toggled
        // with 2 gives {1}, toggled with 3 gives {1,2,3}.
        Set<Integer> ids = new LinkedHashSet<>(mutableState.getValue().selectedIds);
        if (!ids.remove(bookId)) {
            ids.add(bookId);
        }
        setSelection(new SelectionState(true, ids));
    }

    public void clearSelection() {
        setSelection(SelectionState.EMPTY);
    }

    private void setSelection(SelectionState selection) {
        mutableState.setValue(selection);
        // SavedStateHandle holds values a Bundle can store, so the set goes in as an int array in
        // iteration order.
        int[] ids = new int[selection.selectedIds.size()];
        int i = 0;
        for (Integer id : selection.selectedIds) {
            ids[i++] = id;
        }
        savedStateHandle.set(SELECTED_IDS_KEY, ids);
    }

    /** The selected books the device keeps, in selection order. */
    public List<BookWrapper> selectedBooks() {
        // Ids with no book in the database are left out here, so runBulkAction counts them as
        // skipped.
        List<BookWrapper> books = new ArrayList<>();
        for (Integer id : mutableState.getValue().selectedIds) {
            BookWrapper book = ((DbRepository) dbRepository).getBook(id);
            if (book != null) {
                books.add(book);
            }
        }
        return books;
    }

    /**
     * Runs the action on the selected books. EDIT_SHELF puts each book on the shelves of addShelves
     * and takes it off those of removeShelfIds that are not added again; REMOVE_FROM_SHELF takes the
     * books off the shelves of removeShelfIds.
     */
    public void runBulkAction(BulkActionType type, Set<Integer> removeShelfIds, List<? extends LibraryUserCategory> addShelves) {
        List<BookWrapper> books = selectedBooks();
        List<BookWrapper> eligible = new ArrayList<>();
        for (BookWrapper book : books) {
            if (isEligible(type, book, removeShelfIds, addShelves)) {
                eligible.add(book);
            }
        }
        // Counts against the whole selection, so both missing and ineligible books are skipped.
        // Example: 5 selected, one not in the database and one already read under MARK_AS_READ,
        // gives 3 eligible and 2 skipped. This must run before clearSelection empties the state.
        int skipped = mutableState.getValue().selectedIds.size() - eligible.size();
        clearSelection();
        // pending starts at the number of eligible books, and each book must answer the run
        // exactly once.
        Run run = new Run(type, eligible.size(), skipped);
        // With nothing to do, the run finishes at once. inProgress stays false and a result
        // holding only skipped books is emitted.
        if (eligible.isEmpty()) {
            run.finish();
            return;
        }
        inProgress.setValue(true);
        for (BookWrapper book : eligible) {
            int bookId = book.getId();
            switch (type) {
                case MARK_AS_READ:
                    shelfRepository.markAsRead(bookId, run.callback(book, 0));
                    break;
                case HIDE:
                    shelfRepository.hide(bookId, run.callback(book, 0));
                    break;
                case RESTORE_TO_LIBRARY:
                    shelfRepository.restore(bookId, run.callback(book, 0));
                    break;
                case DELETE:
                    shelfRepository.delete(bookId, run.callback(book, 0));
                    break;
                case REMOVE_FROM_SHELF:
                    // Only shelves the book is on are called. isEligible made sure there is at
                    // least one, so removeFromShelves can start at index 0.
                    List<Integer> shelves = new ArrayList<>();
                    for (Integer shelfId : removeShelfIds) {
                        if (onShelf(book, shelfId)) {
                            shelves.add(shelfId);
                        }
                    }
                    removeFromShelves(book, shelves, 0, run);
                    break;
                case EDIT_SHELF:
                    // Sends the full list of shelves the book should end on, not the difference.
                    shelfRepository.assignShelves(bookId, shelvesAfterEdit(book, removeShelfIds, addShelves), run.callback(book, 0));
                    break;
                case DELETE_SAMPLE:
                    // The sample's size is read before its data is deleted and is reported as
                    // freed bytes.
                    long bytes = sampleBytes(book);
                    bookCoverRepository.deleteCover(book.getId());
                    ((DbRepository) dbRepository).deleteBookData(book, removed -> run.done(book, true, bytes));
                    break;
            }
        }
    }

    /**
     * Decides which selected books the action would change. Books it rejects are counted as
     * skipped and never sent.
     */
    private boolean isEligible(BulkActionType type, BookWrapper book, Set<Integer> removeShelfIds, List<? extends LibraryUserCategory> addShelves) {
        switch (type) {
            case MARK_AS_READ:
                return book.hasOwner() && !book.isRead();
            case HIDE:
                return book.hasOwner() && book.isVisible();
            case RESTORE_TO_LIBRARY:
                return book.hasOwner() && !book.isVisible();
            case DELETE:
                return book.hasOwner();
            // No owner check here: any book on at least one of the chosen shelves qualifies.
            case REMOVE_FROM_SHELF:
                for (Integer shelfId : removeShelfIds) {
                    if (onShelf(book, shelfId)) {
                        return true;
                    }
                }
                return false;
            case EDIT_SHELF:
                // Compared as sets, so order does not matter. A book on {2,4} with shelf 4 both
                // removed and added ends on {2,4} again and is skipped.
                return book.hasOwner() && !new LinkedHashSet<>(shelvesAfterEdit(book, removeShelfIds, addShelves)).equals(shelfIds(book));
            // Reached by DELETE_SAMPLE and by any type without its own case.
            default:
                return book.isSample() && book.matchWithFilter(4);
        }
    }

    /** Takes the book off the shelves one after another and answers the run once for the book. */
    private void removeFromShelves(BookWrapper book, List<Integer> shelfIds, int index, Run run) {
        // Each removal starts only after the previous one succeeded. The first failure ends the
        // chain and counts the book as one error, and shelves removed so far stay removed.
        shelfRepository.removeFromShelf(book.getId(), shelfIds.get(index), new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // run.done is called only after the last shelf, so a book taken off three shelves
                // still answers once.
                if (index + 1 < shelfIds.size()) {
                    removeFromShelves(book, shelfIds, index + 1, run);
                } else {
                    run.done(book, true, 0);
                }
            }

            @Override
            public void onError(String message) {
                run.done(book, false, 0);
            }
        });
    }

    private static boolean onShelf(BookWrapper book, int shelfId) {
        return shelfIds(book).contains(shelfId);
    }

    /**
     * Null categories give an empty set. The set is a fresh copy that callers may change, as
     * shelvesAfterEdit does.
     */
    private static Set<Integer> shelfIds(BookWrapper book) {
        Set<Integer> ids = new LinkedHashSet<>();
        if (book.getCategories() != null) {
            for (LibraryUserCategory shelf : book.getCategories()) {
                ids.add(shelf.getId());
            }
        }
        return ids;
    }

    /**
     * Keeps the book's current shelf order and appends newly added shelves: {1,2,3} minus {2} plus
     * [5] gives [1,3,5].
     */
    private static ArrayList<Integer> shelvesAfterEdit(BookWrapper book, Set<Integer> removeShelfIds, List<? extends LibraryUserCategory> addShelves) {
        Set<Integer> ids = shelfIds(book);
        ids.removeAll(removeShelfIds);
        for (LibraryUserCategory shelf : addShelves) {
            ids.add(shelf.getId());
        }
        return new ArrayList<>(ids);
    }

    /**
     * 0 when the book has no local sample file.
     */
    private static long sampleBytes(BookWrapper book) {
        BookFile sample = book.getLocalFile(true);
        return sample == null ? 0 : sample.getSize();
    }

    /** Counts the answers of one bulk action and reports its result after the last one. */
    private final class Run {
        private final BulkActionType type;
        private final int skipped;
        /**
         * Books that have not answered yet; finish runs when this reaches 0.
         */
        private int pending;
        /**
         * Successful books; only these add to bytes and changedIds.
         */
        private int count;
        private int errors;
        /**
         * Sum of freed bytes from successful answers. Every type except DELETE_SAMPLE passes 0, so
         * for them it stays 0.
         */
        private long bytes;
        private final Set<Integer> changedIds = new LinkedHashSet<>();

        Run(BulkActionType type, int pending, int skipped) {
            this.type = type;
            this.pending = pending;
            this.skipped = skipped;
        }

        /**
         * freedBytes is added only on success; an error answer adds nothing.
         */
        ResponseCallback callback(BookWrapper book, long freedBytes) {
            return new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    done(book, true, freedBytes);
                }

                @Override
                public void onError(String message) {
                    done(book, false, 0);
                }
            };
        }

        void done(BookWrapper book, boolean successful, long freedBytes) {
            if (successful) {
                count++;
                bytes += freedBytes;
                changedIds.add(book.getId());
                // Each changed book is announced as soon as it answers, before the whole action
                // finishes.
                eventFlowBus.post(new BookUpdatedEvent(book.getId()));
            } else {
                errors++;
            }
            // Example: 3 eligible books answering success, error, success leave count 2 and errors
            // 1, and the third answer calls finish.
            if (--pending <= 0) {
                finish();
            }
        }

        void finish() {
            inProgress.setValue(false);
            if (count > 0) {
                // When nothing succeeded there is neither sync nor refresh. DELETE_SAMPLE skips
                // the sync but still posts the refresh.
                if (type != BulkActionType.DELETE_SAMPLE) {
                    shelfRepository.syncLibrary();
                }
                eventFlowBus.post(new LibraryRefreshEvent());
            }
            // Only DELETE, HIDE and DELETE_SAMPLE report their changed ids as removed; the other
            // types report an empty set.
            Set<Integer> removed = type == BulkActionType.DELETE || type == BulkActionType.HIDE || type == BulkActionType.DELETE_SAMPLE
                    ? changedIds : Collections.emptySet();
            // Emits even when count is 0, so collectors also hear of actions where every book
            // failed or was skipped.
            mutableResults.tryEmit(new BulkActionResult(type, count, errors, skipped, bytes, removed));
        }
    }
}
