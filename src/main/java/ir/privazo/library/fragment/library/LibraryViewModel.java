/*
 * Backs a library screen. It keeps the loaded books, the view state and the empty and loading
 * flags in state flows, and combines them into one LibraryUiState for the UI. The constructor
 * resolves the category from the saved-state handle, builds the initial view state, starts the
 * first load and subscribes to bus events, which onCleared cancels. Each load runs as a coroutine
 * job tagged with a rising requestId. handleLoadResult and onLoadFinished act only for the newest
 * id, so results of superseded requests are dropped, and a load asked for while another runs is
 * replayed once it ends. Changes to the view state go through compare-and-set loops on
 * uiStateFlow.
 */
package ir.privazo.library.fragment.library;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import ir.zennetro.mybook.LibraryPagerFactoryImpl;
import ir.quadebex.android.R;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.generics.utility.StringProvider;
import ir.privazo.repository.library.LibrarySyncProvider;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.CompositeEventJob;
import unnamed.SessionUtils;
import unnamed.SyncCallback;
import unnamed.SyncStateCollector;
import unnamed.LoadBooksJob;
import unnamed.SyncCompletedEvent;
import unnamed.LazyInitializer;
import unnamed.LibraryCategory;
import unnamed.NoOpConsumer;
import unnamed.BookMapper;
import unnamed.SyncEvent;
import unnamed.LibraryUiState;
import unnamed.AddToReadEvent;
import unnamed.DownloadHandler;
import unnamed.CombineTransform;
import unnamed.ReadingProgressEvent;
import unnamed.DownloadStateEvent;
import unnamed.EventSubscriber;
import unnamed.LoadingState;
import unnamed.ScrollToJob;
import unnamed.CategoryLoadRequest;
import unnamed.ToggleDownloadedEvent;
import unnamed.SearchLoadRequest;
import unnamed.BooksLoading;
import unnamed.SortChangedEvent;
import unnamed.LoadRequest;
import unnamed.BooksError;
import unnamed.LibraryPagerFactory;
import unnamed.LoginStateChanged;
import unnamed.BooksSuccess;
import unnamed.BooksResult;
import unnamed.LogoutEvent;
import unnamed.LibraryPager;
import unnamed.DispatcherProvider;
import unnamed.SortField;
import unnamed.PlaceholderState;
import unnamed.BookListState;
import unnamed.LibraryFilters;
import unnamed.RepositoryHolder;
import unnamed.LibraryViewState;
import unnamed.BookUpdatedEvent;
import unnamed.ErrorEvent;

@HiltViewModel
public final class LibraryViewModel extends ViewModel {
    /**
     * Default number of books per request; pageSize starts from it.
     */
    public static final int PAGE_SIZE = 20;
    public boolean uiFlag;
    public final RepositoryHolder repository;
    public final BookCoverRepository bookCoverRepository;
    public final LibrarySyncProvider librarySyncProvider;
    public final EventFlowBus eventFlowBus;
    public final CommonServiceProxy commonServiceProxy;
    public final Prefs prefs;
    public final DownloadHandler downloadHandler;
    public final DispatcherProvider dispatcherProvider;
    public final LibraryPager libraryPager;
    public final String collectionTitle;
    public final LibraryCategory category;
    /**
     * Number of books asked for when load gets no explicit size; reloads also use it as a lower
     * bound.
     */
    public int pageSize;

    /**
     * Taken from saved state under "USER_CATEGORY", -1 when absent; sent with every
     * CategoryLoadRequest.
     */
    public final int userCategory;
    public final List<SortField> sortOptions;
    public SortField selectedSort;
    /**
     * Holds every bus subscription made in the constructor so that onCleared can cancel them
     * together.
     */
    public final CompositeEventJob disposables;

    public final CoroutineScope scope;
    /**
     * The running load; load checks it to queue or cancel, and onLoadFinished sets it back to null
     * for the newest request.
     */
    public Job loadJob;
    /**
     * Set when a non-forced load arrives while another runs; several such calls collapse into a
     * single replay in onLoadFinished.
     */
    public boolean refreshPending;
    /**
     * Raised by one for each load; a result or finish carrying an older id is ignored.
     */
    public long requestId;
    /**
     * Books currently shown; each successful result replaces the value with a new immutable list.
     */
    public final MutableStateFlow booksFlow;
    /**
     * Sent only in the search category's request; starts empty.
     */
    public String searchQuery;
    public int filterCategory;
    public boolean downloadedOnly;
    public int scrollPosition;
    /**
     * For filterable categories read from the saved JSON preference, otherwise the EMPTY filter;
     * it is captured into each CategoryLoadRequest.
     */
    public LibraryFilters libraryFilter;
    /**
     * Holds a BookListState, a PlaceholderState or null, depending on the category.
     */
    public final MutableStateFlow uiStateFlow;
    public final StateFlow<LibraryUiState> state;
    public final MutableStateFlow loadingStateFlow;
    public final StateFlow<LoadingState> loadingState;
    /**
     * No replay and no buffer, so an emit suspends until a collector takes the value.
     */
    public final MutableSharedFlow refreshEvents;
    public final SharedFlow<Unit> refreshFlow;
    /**
     * Emitted by reloadAndScroll after it starts its reload.
     */
    public final MutableSharedFlow scrollEvents;
    public final SharedFlow<Unit> scrollFlow;
    /**
     * True only when a filterable category shows no books under a non-empty filter; set in
     * updateEmptyState.
     */
    public final MutableStateFlow isEmptyFlow;
    public final Lazy deferredTask;
    /** Set when a library sync started elsewhere; the screen consumes it when it is shown again. */
    public boolean isSyncing;
    /** Told by the sync provider when a sync ends: the sync indicator stops and the books shown reload. */
    public final SyncCallback syncListener = successful -> {
        setSyncing(false);
        if (successful) {
            // Forced reload sized to keep the list as long as it was, e.g. 45 books shown with
            // pageSize 20 requests 45, while 3 shown requests 20.
            load(true, Math.max(libraryBookCount(), pageSize));
        }
    };


    /**
     * Order matters here: the category must be resolved before the pager, the filter and the
     * initial state are built, the flows must exist before state combines them, and the first load
     * and subscriptions come last.
     */
    @Inject
    public LibraryViewModel(LibraryPagerFactory libraryPagerFactory, RepositoryHolder repository, BookCoverRepository bookCoverRepository, LibrarySyncProvider librarySyncProvider, EventFlowBus eventFlowBus, CommonServiceProxy commonServiceProxy, Prefs prefs, DownloadHandler downloadHandler, DispatcherProvider dispatcherProvider, StringProvider stringProvider, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(libraryPagerFactory, "libraryPagerFactory");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(bookCoverRepository, "bookCoverRepository");
        Intrinsics.checkNotNullParameter(librarySyncProvider, "librarySyncProvider");
        Intrinsics.checkNotNullParameter(eventFlowBus, "eventFlowBus");
        Intrinsics.checkNotNullParameter(commonServiceProxy, "commonServiceProxy");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        Intrinsics.checkNotNullParameter(downloadHandler, "downloadHandler");
        Intrinsics.checkNotNullParameter(dispatcherProvider, "dispatcherProvider");
        Intrinsics.checkNotNullParameter(stringProvider, "stringProvider");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        this.repository = repository;
        this.bookCoverRepository = bookCoverRepository;
        this.librarySyncProvider = librarySyncProvider;
        this.eventFlowBus = eventFlowBus;
        this.commonServiceProxy = commonServiceProxy;
        this.prefs = prefs;
        this.downloadHandler = downloadHandler;
        this.dispatcherProvider = dispatcherProvider;
        this.scope = CoroutineScopeKt.MainScope();
        Integer collectionId = (Integer) savedStateHandle.get("COLLECTION_ID");
        // Falls back to collection id 1 when no id was saved.
        int categoryId = collectionId != null ? collectionId.intValue() : 1;
        // The first category whose id matches the saved collection id
        LibraryCategory match = null;
        for (LibraryCategory category : (Iterable<LibraryCategory>) LibraryCategory.entries) {
            if (category.id == categoryId) {
                match = category;
                break;
            }
        }
        // An id that matches no category makes construction fail, so the view model is never built
        // for an unknown collection.
        if (match == null) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        this.category = match;
        this.searchQuery = "";
        // The factory is cast to LibraryPagerFactoryImpl; any other implementation fails here with
        // ClassCastException.
        this.libraryPager = ((LibraryPagerFactoryImpl) libraryPagerFactory).create(this.category);
        this.pageSize = PAGE_SIZE;
        this.disposables = new CompositeEventJob();

        String title = (String) savedStateHandle.get("COLLECTION_TITLE");
        this.collectionTitle = title != null ? title : "";
        // Five sort choices with ids 5, 1, 2, 3 and 4; the first (id 5) is selected by default,
        // and the selected id goes into each CategoryLoadRequest.
        this.sortOptions = CollectionsKt.listOf(new SortField[]{new SortField(5, stringProvider.getString(R.string.last_activity)), new SortField(1, stringProvider.getString(R.string.last_buy)), new SortField(2, stringProvider.getString(R.string.last_study)), new SortField(3, stringProvider.getString(R.string.alphabet_sort)), new SortField(4, stringProvider.getString(R.string.progress_percentage))});
        this.selectedSort = CollectionsKt.first(this.sortOptions);
        Integer savedUserCategory = (Integer) savedStateHandle.get("USER_CATEGORY");
        this.userCategory = savedUserCategory != null ? savedUserCategory.intValue() : -1;

        this.filterCategory = -1;
        // When the preference is missing, null is passed to fromJson.
        this.libraryFilter = this.category.isFilterable() ? LibraryFilters.Companion.fromJson(this.prefs.sharedPreferences.getString("PREFS_LIBRARY_FILTER", null)) : LibraryFilters.Companion.getEMPTY();
        LibraryViewState initialState;

        // Initial view state depends on the category's position in the enum
        switch (this.category.ordinal()) {
            case 1:
            case 7:
                initialState = new BookListState(this.librarySyncProvider.isSyncing, this.scrollPosition, this.libraryFilter, SessionUtils.isLoggedIn(), this.selectedSort, false);
                break;
            case 9:
            case 10:
                initialState = new PlaceholderState(null, false, true, this.selectedSort);
                break;
            case 2: {
                initialState =  new PlaceholderState(null, true, true, null);
                break;
            }
            default:
                initialState = null;
                break;
        }
        this.uiStateFlow = StateFlowKt.MutableStateFlow(initialState);
        this.booksFlow = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.isEmptyFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        final MutableStateFlow uiStateFlow = this.uiStateFlow;
        // CombineTransform runs again whenever any of the three flows changes;
        // distinctUntilChanged drops results equal to the previous one.
        Flow combinedFlow = FlowKt.distinctUntilChanged(FlowKt.combine(uiStateFlow, booksFlow, isEmptyFlow, new CombineTransform(this, null)));
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        // Upstream keeps running for 5000 ms after the last subscriber leaves, and the cached
        // value never expires.
        SharingStarted sharingPolicy = SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE);
        LibraryViewState currentViewState = (LibraryViewState) uiStateFlow.getValue();
        List currentBooks = (List) booksFlow.getValue();
        boolean isReadCategory = SetsKt.setOf(new LibraryCategory[]{LibraryCategory.LIBRARY_CATEGORY_READ}).contains(this.category);
        boolean isFilteredEmpty = (Boolean) isEmptyFlow.getValue();
        Object latestViewState = uiStateFlow.getValue();
        BookListState bookListState = latestViewState instanceof BookListState ? (BookListState) latestViewState : null;
        // Built from the same three flows so that state holds a consistent value before any
        // collection starts; showEmptyState is read only from a BookListState.
        LibraryUiState initialUiState = new LibraryUiState(currentViewState, currentBooks, isReadCategory, isFilteredEmpty, bookListState != null && bookListState.showEmptyState);
        // Share the combined flow as a state flow in the view model scope. The sharing coroutine
        // runs in viewModelScope and stops when the view model is cleared.
        this.state = FlowKt.stateIn(combinedFlow, viewModelScope, sharingPolicy, initialUiState);
        MutableStateFlow loadingStateFlow = StateFlowKt.MutableStateFlow(new LoadingState(false));
        this.loadingStateFlow = loadingStateFlow;
        this.loadingState = FlowKt.asStateFlow(loadingStateFlow);
        this.refreshEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.refreshFlow = FlowKt.asSharedFlow(this.refreshEvents);
        this.scrollEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.scrollFlow = FlowKt.asSharedFlow(this.scrollEvents);
        this.deferredTask = LazyKt.lazy(new LazyInitializer(this, 28));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncStateCollector(this, null));
        // With mask 3 this is a non-forced load of pageSize books.
        loadDefault(this, false, 3);
        EventFlowBus bus = this.eventFlowBus;
        // Each subscription handle goes into disposables, so all of them end when onCleared runs.
        this.disposables.add(bus.subscribe(DownloadStateEvent.class).collect(new EventSubscriber(this, 0)));
        this.disposables.add(bus.subscribe(BookUpdatedEvent.class).collect(new EventSubscriber(this, 1)));
        this.disposables.add(bus.subscribeSticky(ReadingProgressEvent.class).collect(new EventSubscriber(this, 2)));
        this.disposables.add(bus.subscribe(SyncCompletedEvent.class).collect(new EventSubscriber(this, 3)));
        this.disposables.add(bus.subscribeSticky(AddToReadEvent.class).collect(new EventSubscriber(this, 4)));
        this.disposables.add(bus.subscribe(ErrorEvent.class).collect(new NoOpConsumer(1, 23)));
        this.disposables.add(bus.subscribe(SyncEvent.class).collect(new EventSubscriber(this, 5)));
        this.disposables.add(bus.subscribe(LogoutEvent.class).collect(new EventSubscriber(this, 6)));
    }


    /**
     * Forced reload of at least pageSize books: 7 shown with pageSize 20 asks for 20, 45 shown
     * asks for 45. Then it emits a scroll event, returning the suspension marker when emit
     * suspends and Unit otherwise.
     */
    public static final Object reloadAndScroll(LibraryViewModel libraryViewModel, Continuation continuation) {
        List currentList = (List) libraryViewModel.booksFlow.getValue();
        int targetSize = currentList.size() < libraryViewModel.pageSize ? libraryViewModel.pageSize : currentList.size();
        libraryViewModel.load( true, new Integer(targetSize));
        Object result = libraryViewModel.scrollEvents.emit(Unit.INSTANCE, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    /**
     * Launches ScrollToJob in viewModelScope and returns at once without waiting.
     */
    public static final void scrollTo(LibraryViewModel libraryViewModel, int position) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(libraryViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollToJob(libraryViewModel, position, null));
    }

    /**
     * Synchronized on this view model, like handleLoadResult and onLoadFinished. A true first
     * argument forces the load: it clears any pending replay and cancels the running job. A false
     * one only marks a replay when a job is still active.
     */
    public final synchronized void load(boolean requestSource, Integer lab) {
        Job job;
        // A non-forced request waits for the running one and is replayed afterwards
        if (!requestSource) {
            job = this.loadJob;
            if (job != null && job.isActive()) {
                this.refreshPending = true;
                return;
            }
        }
        if (requestSource) {
            this.refreshPending = false;
            job = this.loadJob;
            if (job != null) {
                job.cancel(null);
            }
        }
        // A null size falls back to pageSize.
        int targetSize = lab != null ? lab.intValue() : this.pageSize;
        // The search category gets a SearchLoadRequest with the query; every other category gets a
        // CategoryLoadRequest with the sort id, userCategory, downloadedOnly and filter as they
        // stand now.
        LoadRequest loadRequest = SetsKt.setOf(new LibraryCategory[]{LibraryCategory.LIBRARY_CATEGORY_SEARCH}).contains(this.category) ? new SearchLoadRequest(requestSource, this.searchQuery, targetSize) : new CategoryLoadRequest(requestSource, targetSize, this.selectedSort.id, this.userCategory, this.downloadedOnly, this.libraryFilter);
        // The id is raised before launch, so late results of a cancelled job fail the id check.
        long newRequestId = this.requestId + 1;
        this.requestId = newRequestId;
        // Created lazily and started only after it is stored, so the job body cannot run before
        // loadJob holds it.
        this.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY, new LoadBooksJob(this, newRequestId, loadRequest, requestSource, null));
        this.loadJob.start();
    }
    /** Appends the next page to the books shown (the list asks when its end comes into view). */
    public final void getMoreData() {
        loadDefault(this, false, 3);
    }

    /** How many books the list holds now. */
    public final int libraryBookCount() {
        return ((List) this.booksFlow.getValue()).size();
    }

    /**
     * Bit 0 of mask forces refresh to false whatever was passed; every caller here passes 3, so
     * this always asks for a non-forced load of the default size.
     */
    public static  void loadDefault(LibraryViewModel libraryViewModel, boolean refresh, int mask) {
        if ((mask & 1) != 0) {
            refresh = false;
        }
        libraryViewModel.load( refresh, (Integer) null);
    }

    /**
     * Under the view model's monitor and only for the newest request id. On success without reset,
     * the mapped books are appended to those shown, e.g. 20 shown plus 20 new gives 40; with reset
     * they replace the list. Loading and error results leave the list unchanged.
     */
    public static final void handleLoadResult(LibraryViewModel libraryViewModel, long executionId, boolean reset, BooksResult booksResult) {
        synchronized (libraryViewModel) {
            // Results of superseded requests are ignored
            if (executionId == libraryViewModel.requestId) {
                if (booksResult instanceof BooksSuccess) {
                    BooksSuccess booksSuccess = (BooksSuccess) booksResult;
                    ArrayList mutableBookList = new ArrayList();
                    if (!reset) {
                        mutableBookList.addAll((Collection) libraryViewModel.booksFlow.getValue());
                    }
                    Iterable<BookWrapper> data = (Iterable<BookWrapper>) booksSuccess.data.getBooks();
                    // Sized from the result's collection size, or 10 when that size is not known.
                    ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));
                    for (BookWrapper item : data) {
                        arrayList.add(BookMapper.asLibraryBook(item));
                    }
                    mutableBookList.addAll(arrayList);
                    // Published as a new immutable list so collectors never see a list that is
                    // still being filled.
                    List immutable = CollectionsKt.toList(mutableBookList);
                    libraryViewModel.booksFlow.setValue(immutable);
                    libraryViewModel.updateEmptyState();
                } else if (!(booksResult instanceof BooksLoading)) {
                    Intrinsics.areEqual(booksResult, BooksError.INSTANCE);
                }
            }
        }
    }

    /**
     * A finish from an older request leaves the newer job in place. For the newest one the job is
     * cleared and any pending request is replayed once; the nested call to load re-enters the same
     * monitor.
     */
    public static final void onLoadFinished(LibraryViewModel libraryViewModel, long executionId) {
        synchronized (libraryViewModel) {
            if (executionId != libraryViewModel.requestId) {
                return;
            }
            libraryViewModel.loadJob = null;
            if (libraryViewModel.refreshPending) {
                libraryViewModel.refreshPending = false;
                loadDefault(libraryViewModel, false, 3);
            }
        }
    }

    /**
     * Derives the flags from the book count. With a filterable category and no books: a non-empty
     * filter sets isEmptyFlow; an empty filter while logged in sets showEmptyState instead. The
     * loading state turns on only for an empty non-filterable category when downloadedOnly is off,
     * and then content is hidden.
     */
    public final  void updateEmptyState() {
        boolean isEmpty = ((List) this.booksFlow.getValue()).isEmpty();
        LibraryCategory collection = this.category;
        Boolean showEmpty = collection.isFilterable() && !this.libraryFilter.isEmpty() && isEmpty;
        this.isEmptyFlow.setValue(showEmpty);
        boolean showEmptyFilter = collection.isFilterable() && this.libraryFilter.isEmpty() && isEmpty && SessionUtils.isLoggedIn();
        final MutableStateFlow uiStateFlow = this.uiStateFlow;
        Object current;
        LibraryViewState state;
        // Retries if another thread changed uiStateFlow between read and write, so concurrent
        // updates are not lost; a placeholder or null state is written back unchanged.
        do {
            current = uiStateFlow.getValue();
            state = (LibraryViewState) current;
            if (state instanceof BookListState) {
                state = BookListState.copy((BookListState) state, false, 0, null, false, null, showEmptyFilter, 31);
            } else if (!(state instanceof PlaceholderState) && state != null) {
                throw new NoWhenBranchMatchedException();
            }
        } while (!uiStateFlow.compareAndSet(current, state));
        boolean isRefreshing = isEmpty && !this.downloadedOnly && !collection.isFilterable();
        this.setContentVisible(!isRefreshing);
        Object currentLoading;
        do {
            currentLoading = this.loadingStateFlow.getValue();
        } while (!this.loadingStateFlow.compareAndSet(currentLoading, new LoadingState(isRefreshing)));
    }
    /**
     * Only filterable categories react; the flag is written into a BookListState, and other states
     * stay as they are.
     */
    public final  void setSyncing(boolean address) {
        if (this.category.isFilterable()) {
            final MutableStateFlow uiStateFlow = this.uiStateFlow;
            Object current;
            LibraryViewState state;
            do {
                current = uiStateFlow.getValue();
                state = (LibraryViewState) current;
                if (state instanceof BookListState) {
                    state = BookListState.copy((BookListState) state, address, 0, null, false, null, false, 62);
                } else if (!(state instanceof PlaceholderState) && state != null) {
                    throw new NoWhenBranchMatchedException();
                }
            } while (!uiStateFlow.compareAndSet(current, state));
        }
    }


    /**
     * Login changes toggle content visibility. The downloaded toggle is kept in the field and in
     * preferences as 1 or 0. A sort change updates selectedSort and the state. None of these
     * starts a load here; the next load picks up the new values. Other events are ignored.
     */
    public final  void handleEvent(Object event) {
        if (event instanceof LoginStateChanged) {
            this.setContentVisible(((LoginStateChanged) event).enabled);
            return;
        }
        final MutableStateFlow holder = this.uiStateFlow;
        if (event instanceof ToggleDownloadedEvent) {
            int downloaded = ((ToggleDownloadedEvent) event).downloadedOnly ? 1 : 0;
            this.downloadedOnly = downloaded != 0;
            // apply() writes the preference in the background, while the field takes effect at
            // once.
            this.prefs.sharedPreferences.edit().putInt("PREFS_LIBRARY_DOWNLOAD_FILTER", downloaded).apply();
            Object current;
            LibraryViewState newState;
            do {
                current = holder.getValue();
                newState = (LibraryViewState) current;
                if (newState instanceof PlaceholderState) {
                    newState = PlaceholderState.copy((PlaceholderState) newState, downloaded != 0, false, null, 14);
                } else if (!(newState instanceof BookListState) && newState != null) {
                    throw new NoWhenBranchMatchedException();
                }
            } while (!holder.compareAndSet(current, newState));
        } else if (event instanceof SortChangedEvent) {
            this.selectedSort = ((SortChangedEvent) event).sortField;
            Object current;
            LibraryViewState newState;
            do {
                current = holder.getValue();
                LibraryViewState state = (LibraryViewState) current;
                if (state instanceof BookListState) {
                    newState = BookListState.copy((BookListState) state, false, 0, null, false, this.selectedSort, false, 47);
                } else if (state instanceof PlaceholderState) {
                    newState = PlaceholderState.copy((PlaceholderState) state, null, false, this.selectedSort, 7);
                } else {
                    if (state != null) {
                        throw new NoWhenBranchMatchedException();
                    }
                    newState = null;
                }
            } while (!holder.compareAndSet(current, newState));
        }
    }
    /**
     * Writes the visibility flag into either kind of state in a compare-and-set loop; a null state
     * stays null.
     */
    public final  void setContentVisible(boolean address) {
        final MutableStateFlow uiStateFlow = this.uiStateFlow;
        Object current;
        LibraryViewState newState;
        do {
            current = uiStateFlow.getValue();
            LibraryViewState state = (LibraryViewState) current;
            if (state instanceof BookListState) {
                newState = BookListState.copy((BookListState) state, false, 0, null, address, null, false, 55);
            } else if (state instanceof PlaceholderState) {
                newState = PlaceholderState.copy((PlaceholderState) state, null, address, null, 11);
            } else {
                if (state != null) {
                    throw new NoWhenBranchMatchedException();
                }
                newState = null;
            }
        } while (!uiStateFlow.compareAndSet(current, newState));
    }
    @Override
    public final void onCleared() {
        // Bus subscriptions are cancelled here; viewModelScope jobs are cancelled by the framework
        // once the view model is cleared.
        this.disposables.cancel();
        super.onCleared();
    }
}
