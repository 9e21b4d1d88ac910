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

import kotlin.NoWhenBranchMatchedException;

import unnamed.SessionUtils;
import unnamed.StateHolder;
import unnamed.SyncStateCollector;
import unnamed.ScopeSource;
import unnamed.LoadBooksJob;
import unnamed.SyncCompletedEvent;
import unnamed.LazyInitializer;
import unnamed.Job;
import unnamed.ReadOnlyEventFlow;
import unnamed.CoroutineScope;
import unnamed.ReadOnlyStateFlow;
import unnamed.LibraryCategory;
import unnamed.NoOpConsumer;
import unnamed.BookMapper;
import unnamed.CoroutineSingletons;
import unnamed.SyncEvent;
import unnamed.SharedFlowFactory;
import unnamed.BooksCollector;
import unnamed.CollectionUtils;
import unnamed.LibraryUiState;
import unnamed.AddToReadEvent;
import unnamed.Intrinsics;
import unnamed.SharingDefaults;
import unnamed.FlowOperators;
import unnamed.DownloadHandler;
import unnamed.ArrayUtils;
import unnamed.ListUtils;
import unnamed.CombineTransform;
import unnamed.LoadJob;
import unnamed.ListConverter;
import unnamed.Unit;
import unnamed.ReadingProgressEvent;
import unnamed.DownloadStateEvent;
import unnamed.EventSubscriber;
import unnamed.CoroutineUtils;
import unnamed.LoadingState;
import unnamed.ScrollToJob;
import unnamed.Flow;
import unnamed.MutableEventFlow;
import unnamed.MutableBookList;
import unnamed.BooksPayload;
import unnamed.CategoryLoadRequest;
import unnamed.LaunchContext;
import unnamed.ToggleDownloadedEvent;
import unnamed.SearchLoadRequest;
import unnamed.BooksLoading;
import unnamed.LazyValue;
import unnamed.ListBuilders;
import unnamed.SharingPolicy;
import unnamed.SortChangedEvent;
import unnamed.LoadRequest;
import unnamed.BooksError;
import unnamed.LibraryPagerFactory;
import unnamed.EmptyItems;
import unnamed.LoginStateChanged;
import unnamed.BooksSuccess;
import unnamed.ViewUtils;
import unnamed.CombinedFlow;
import unnamed.StateFlowFactory;
import unnamed.BooksResult;
import unnamed.SuspendContinuation;
import unnamed.LogoutEvent;
import unnamed.LibraryPager;
import unnamed.DispatcherProvider;
import unnamed.SortField;
import unnamed.PlaceholderState;
import unnamed.FlowContextPair;
import unnamed.BookListState;
import unnamed.SubscriptionGroup;
import unnamed.ThemeProvider;
import unnamed.LibraryFilters;
import unnamed.RepositoryHolder;
import unnamed.LibraryViewState;
import unnamed.BookUpdatedEvent;
import unnamed.ProgressUtils;
import unnamed.ErrorEvent;

/**
 * ViewModel for one library collection. The collection, its title and the user category come from
 * SavedStateHandle, and every load, result and state update passes through the synchronized
 * methods and the compare-and-set loops below.
 */
@HiltViewModel
public final class LibraryViewModel extends ViewModel {
    /**
     * Default number of items requested when a load gives no explicit target size.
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
    public final LibraryCategory collection;
    public int pageSize;

    public final int userCategory;
    public final List sortOptions;
    public SortField selectedSort;
    public final SubscriptionGroup disposables;

    public final ScopeSource scope;
    public LoadJob loadJob;
    /**
     * Set when a non-forced load arrives while another is running. onLoadFinished replays it once.
     */
    public boolean refreshPending;
    /**
     * Increases by one on every load. Results and completions carrying an older id are dropped, so
     * only the newest request updates the list.
     */
    public long requestId;
    public final StateHolder booksFlow;
    public String searchQuery;
    public int filterCategory;
    public boolean downloadedOnly;
    public int scrollPosition;
    public LibraryFilters libraryFilter;
    public final StateHolder uiStateFlow;
    public final ReadOnlyStateFlow state;
    public final StateHolder loadingStateFlow;
    public final ReadOnlyStateFlow loadingState;
    public final MutableEventFlow refreshEvents;
    public final ReadOnlyEventFlow refreshFlow;
    public final MutableEventFlow scrollEvents;
    public final ReadOnlyEventFlow scrollFlow;
    public final StateHolder isEmptyFlow;
    public final LazyValue deferredTask;


    @Inject
    public LibraryViewModel(LibraryPagerFactory libraryPagerFactory, RepositoryHolder repository, BookCoverRepository bookCoverRepository, LibrarySyncProvider librarySyncProvider, EventFlowBus eventFlowBus, CommonServiceProxy commonServiceProxy, Prefs prefs, DownloadHandler downloadHandler, DispatcherProvider dispatcherProvider, StringProvider stringProvider, SavedStateHandle savedStateHandle) {
        Intrinsics.n(libraryPagerFactory, "libraryPagerFactory");
        Intrinsics.n(repository, "repository");
        Intrinsics.n(bookCoverRepository, "bookCoverRepository");
        Intrinsics.n(librarySyncProvider, "librarySyncProvider");
        Intrinsics.n(eventFlowBus, "eventFlowBus");
        Intrinsics.n(commonServiceProxy, "commonServiceProxy");
        Intrinsics.n(prefs, "prefs");
        Intrinsics.n(downloadHandler, "downloadHandler");
        Intrinsics.n(dispatcherProvider, "dispatcherProvider");
        Intrinsics.n(stringProvider, "stringProvider");
        Intrinsics.n(savedStateHandle, "savedStateHandle");
        this.repository = repository;
        this.bookCoverRepository = bookCoverRepository;
        this.librarySyncProvider = librarySyncProvider;
        this.eventFlowBus = eventFlowBus;
        this.commonServiceProxy = commonServiceProxy;
        this.prefs = prefs;
        this.downloadHandler = downloadHandler;
        this.dispatcherProvider = dispatcherProvider;
        this.scope = ViewUtils.newScope();
        Integer collectionId = (Integer) savedStateHandle.get("COLLECTION_ID");
        // A missing COLLECTION_ID falls back to category id 1.
        int categoryId = collectionId != null ? collectionId.intValue() : 1;
        // The first category whose id matches the saved collection id
        LibraryCategory match = null;
        for (LibraryCategory category : (Iterable<LibraryCategory>) LibraryCategory.entries) {
            if (category.id == categoryId) {
                match = category;
                break;
            }
        }
        // An id with no matching category fails construction instead of producing a view model
        // without a collection.
        if (match == null) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        this.collection = match;
        this.searchQuery = "";
        this.libraryPager = ((LibraryPagerFactoryImpl) libraryPagerFactory).create(this.collection);
        this.pageSize = PAGE_SIZE;
        this.disposables = new SubscriptionGroup();

        String title = (String) savedStateHandle.get("COLLECTION_TITLE");
        this.collectionTitle = title != null ? title : "";
        // The first entry is the default sort, so reordering this list changes the initial sort.
        this.sortOptions = ArrayUtils.listOf(new SortField[]{new SortField(5, stringProvider.getString(R.string.last_activity)), new SortField(1, stringProvider.getString(R.string.last_buy)), new SortField(2, stringProvider.getString(R.string.last_study)), new SortField(3, stringProvider.getString(R.string.alphabet_sort)), new SortField(4, stringProvider.getString(R.string.progress_percentage))});
        this.selectedSort = (SortField) CollectionUtils.first(this.sortOptions);
        Integer savedUserCategory = (Integer) savedStateHandle.get("USER_CATEGORY");
        // -1 when USER_CATEGORY is absent. It is passed as is into every category load request.
        this.userCategory = savedUserCategory != null ? savedUserCategory.intValue() : -1;

        this.filterCategory = -1;
        // A saved filter is read only for filterable categories. All others always start with the
        // empty filter.
        this.libraryFilter = this.collection.isFilterable() ? LibraryFilters.Companion.fromJson(this.prefs.preferences.getString("PREFS_LIBRARY_FILTER", null)) : LibraryFilters.Companion.getEMPTY();
        LibraryViewState initialState;

        // Initial view state depends on the category's position in the enum
        switch (this.collection.ordinal()) {
            // Keyed on enum ordinal, so reordering LibraryCategory changes which state each
            // category starts with. Unlisted categories start with null, and the update loops
            // below leave null unchanged.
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
        this.uiStateFlow = StateFlowFactory.newStateFlow(initialState);
        this.booksFlow = StateFlowFactory.newStateFlow(EmptyItems.INSTANCE);
        this.isEmptyFlow = StateFlowFactory.newStateFlow(Boolean.FALSE);
        final StateHolder uiStateFlow = this.uiStateFlow;
        // Any change to the view state, the book list or the filtered-empty flag produces one
        // combined value. Equal consecutive values are suppressed.
        Flow combinedFlow = FlowOperators.distinctUntilChanged(new CombinedFlow( new Flow[]{uiStateFlow, booksFlow, isEmptyFlow}, new CombineTransform(this, null)));
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        SharingPolicy sharingPolicy = new SharingPolicy(5000L, Long.MAX_VALUE);
        LibraryViewState currentViewState = (LibraryViewState) uiStateFlow.getValue();
        List currentBooks = (List) booksFlow.getValue();
        boolean isReadCategory = ListBuilders.setOf(new LibraryCategory[]{LibraryCategory.LIBRARY_CATEGORY_READ}).contains(this.collection);
        boolean isFilteredEmpty = (Boolean) isEmptyFlow.getValue();
        Object latestViewState = uiStateFlow.getValue();
        BookListState bookListState = latestViewState instanceof BookListState ? (BookListState) latestViewState : null;
        // Built from the current holder values so that state has a value before the collector
        // first emits.
        LibraryUiState initialUiState = new LibraryUiState(currentViewState, currentBooks, isReadCategory, isFilteredEmpty, bookListState != null && bookListState.showEmptyState);
        // Share the combined flow as a state flow in the view model scope
        FlowContextPair sharing = ProgressUtils.configureSharing(combinedFlow);
        StateHolder sharedState = StateFlowFactory.newStateFlow(initialUiState);
        int start = sharingPolicy.equals(SharingDefaults.eagerly) ? 1 : 4;
        BooksCollector collector = new BooksCollector(sharingPolicy, (Flow) sharing.flow, sharedState, initialUiState, null);
        // The sharing coroutine runs in viewModelScope and stops when the view model is cleared.
        CoroutineUtils.launch(viewModelScope, (LaunchContext) sharing.context, start, collector);
        this.state = new ReadOnlyStateFlow(sharedState);
        StateHolder loadingStateFlow = StateFlowFactory.newStateFlow(new LoadingState(false));
        this.loadingStateFlow = loadingStateFlow;
        this.loadingState = new ReadOnlyStateFlow( loadingStateFlow);
        this.refreshEvents = SharedFlowFactory.newSharedFlow(0, 0, 0, 7);
        this.refreshFlow = new ReadOnlyEventFlow(this.refreshEvents);
        this.scrollEvents = SharedFlowFactory.newSharedFlow(0, 0, 0, 7);
        this.scrollFlow = new ReadOnlyEventFlow( this.scrollEvents);
        this.deferredTask = SessionUtils.lazy(new LazyInitializer(this, 28));
        CoroutineUtils.launchWithDefaults(ViewModelKt.getViewModelScope(this), null, 0, new SyncStateCollector(this, null), 3);
        // The first load is non-forced, so it never cancels anything.
        loadDefault(this, false, 3);
        EventFlowBus bus = this.eventFlowBus;
        // Every subscription goes into disposables and is released in onCleared.
        // ReadingProgressEvent and AddToReadEvent use sticky streams, unlike the others.
        this.disposables.add(bus.events(DownloadStateEvent.class).subscribe(new EventSubscriber(this, 0)));
        this.disposables.add(bus.events(BookUpdatedEvent.class).subscribe(new EventSubscriber(this, 1)));
        this.disposables.add(bus.stickyEvents(ReadingProgressEvent.class).subscribe(new EventSubscriber(this, 2)));
        this.disposables.add(bus.events(SyncCompletedEvent.class).subscribe(new EventSubscriber(this, 3)));
        this.disposables.add(bus.stickyEvents(AddToReadEvent.class).subscribe(new EventSubscriber(this, 4)));
        this.disposables.add(bus.events(ErrorEvent.class).subscribe(new NoOpConsumer(1, 23)));
        this.disposables.add(bus.events(SyncEvent.class).subscribe(new EventSubscriber(this, 5)));
        this.disposables.add(bus.events(LogoutEvent.class).subscribe(new EventSubscriber(this, 6)));
    }


    /**
     * Reloads at least one page, or the current size if larger, so already loaded items stay: 8
     * loaded reloads 20, 45 loaded reloads 45. The scroll event is emitted after the forced load
     * is started, not after it finishes.
     */
    public static final Object reloadAndScroll(LibraryViewModel libraryViewModel, SuspendContinuation continuation) {
        List currentList = (List) libraryViewModel.booksFlow.getValue();
        int targetSize = currentList.size() < libraryViewModel.pageSize ? libraryViewModel.pageSize : currentList.size();
        libraryViewModel.load( true, new Integer(targetSize));
        Object result = libraryViewModel.scrollEvents.emit(Unit.a, continuation);
        // Returns the suspended marker when emit suspends, following the coroutine calling
        // convention.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.a;
    }

    public static final void scrollTo(LibraryViewModel libraryViewModel, int position) {
        CoroutineUtils.launchWithDefaults(ViewModelKt.getViewModelScope(libraryViewModel), null, 0, new ScrollToJob(libraryViewModel, position, null), 3);
    }

    /**
     * A forced load (requestSource true) cancels the running job and drops any pending replay. A
     * non-forced load never runs alongside an active one.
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
        // A null target means one page.
        int targetSize = lab != null ? lab.intValue() : this.pageSize;
        // Only the search category uses the query. Every other category sends the current sort,
        // user category, downloaded-only flag and filter.
        LoadRequest loadRequest = ListBuilders.setOf(new LibraryCategory[]{LibraryCategory.LIBRARY_CATEGORY_SEARCH}).contains(this.collection) ? new SearchLoadRequest(requestSource, this.searchQuery, targetSize) : new CategoryLoadRequest(requestSource, targetSize, this.selectedSort.id, this.userCategory, this.downloadedOnly, this.libraryFilter);
        long newRequestId = this.requestId + 1;
        this.requestId = newRequestId;
        this.loadJob = CoroutineUtils.launchWithDefaults(ViewModelKt.getViewModelScope(this), null, 2, new LoadBooksJob(this, newRequestId, loadRequest, requestSource, null), 1);
        this.loadJob.start();
    }
    /**
     * Bit 0 of mask forces refresh to false. Every call here passes 3, so these loads are always
     * non-forced.
     */
    public static  void loadDefault(LibraryViewModel libraryViewModel, boolean refresh, int mask) {
        if ((mask & 1) != 0) {
            refresh = false;
        }
        libraryViewModel.load( refresh, (Integer) null);
    }

    /**
     * Runs under the same lock as load, so requestId cannot change during the check.
     */
    public static final void handleLoadResult(LibraryViewModel libraryViewModel, long executionId, boolean reset, BooksResult booksResult) {
        synchronized (libraryViewModel) {
            // Results of superseded requests are ignored
            if (executionId == libraryViewModel.requestId) {
                if (booksResult instanceof BooksSuccess) {
                    BooksSuccess booksSuccess = (BooksSuccess) booksResult;
                    MutableBookList mutableBookList = new MutableBookList();
                    // A reset replaces the list. Otherwise the new page is appended to the books
                    // already shown.
                    if (!reset) {
                        mutableBookList.addAll((Collection) libraryViewModel.booksFlow.getValue());
                    }
                    Iterable<BookWrapper> data = (Iterable<BookWrapper>) ((BooksPayload) booksSuccess.data).getBooks();
                    ArrayList arrayList = new ArrayList<>(ListUtils.sizeOrDefault(data));
                    for (BookWrapper item : data) {
                        arrayList.add(BookMapper.asLibraryBook(item));
                    }
                    mutableBookList.addAll(arrayList);
                    // The list is fully built before it is published, so collectors never see a
                    // half-filled list. The empty-state flags are recomputed after every
                    // successful page.
                    MutableBookList immutable = ListConverter.build(mutableBookList);
                    libraryViewModel.booksFlow.setValue(immutable);
                    libraryViewModel.updateEmptyState();
                } else if (!(booksResult instanceof BooksLoading)) {
                    Intrinsics.g(booksResult, BooksError.INSTANCE);
                }
            }
        }
    }

    /**
     * Only the completion of the newest request clears loadJob. This stops an older job finishing
     * late from clearing the job of a newer request.
     */
    public static final void onLoadFinished(LibraryViewModel libraryViewModel, long executionId) {
        synchronized (libraryViewModel) {
            if (executionId != libraryViewModel.requestId) {
                return;
            }
            libraryViewModel.loadJob = null;
            if (libraryViewModel.refreshPending) {
                libraryViewModel.refreshPending = false;
                // The replay is non-forced, so it queues again if another load has already
                // started.
                loadDefault(libraryViewModel, false, 3);
            }
        }
    }

    /**
     * isEmptyFlow is true only when a filterable category is empty because of an active filter.
     * The filter empty state needs no filter, an empty list and a logged-in session.
     */
    public final  void updateEmptyState() {
        boolean isEmpty = ((List) this.booksFlow.getValue()).isEmpty();
        LibraryCategory collection = this.collection;
        Boolean showEmpty = collection.isFilterable() && !this.libraryFilter.isEmpty() && isEmpty;
        this.isEmptyFlow.updateState(null, showEmpty);
        boolean showEmptyFilter = collection.isFilterable() && this.libraryFilter.isEmpty() && isEmpty && SessionUtils.isLoggedIn();
        final StateHolder uiStateFlow = this.uiStateFlow;
        Object current;
        LibraryViewState state;
        // Retries until compareAndSet succeeds, so a concurrent update is not overwritten.
        // Placeholder and null states pass through unchanged, and any other state type throws.
        do {
            current = uiStateFlow.getValue();
            state = (LibraryViewState) current;
            if (state instanceof BookListState) {
                state = BookListState.copy((BookListState) state, false, 0, null, false, null, showEmptyFilter, 31);
            } else if (!(state instanceof PlaceholderState) && state != null) {
                throw new NoWhenBranchMatchedException();
            }
        } while (!uiStateFlow.compareAndSet(current, state));
        // An empty list shows loading and hides content, except when showing downloaded books only
        // or in filterable categories.
        boolean isRefreshing = isEmpty && !this.downloadedOnly && !collection.isFilterable();
        this.setContentVisible(!isRefreshing);
        Object currentLoading;
        do {
            currentLoading = this.loadingStateFlow.getValue();
        } while (!this.loadingStateFlow.compareAndSet(currentLoading, new LoadingState(isRefreshing)));
    }
    /**
     * Only filterable categories carry a sync flag, and only BookListState records it.
     */
    public final  void setSyncing(boolean address) {
        if (this.collection.isFilterable()) {
            final StateHolder uiStateFlow = this.uiStateFlow;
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
     * LoginStateChanged only toggles content visibility. It does not change sorting, filters or
     * the list.
     */
    public final  void onAction(ThemeProvider event) {
        if (event instanceof LoginStateChanged) {
            this.setContentVisible(((LoginStateChanged) event).enabled);
            return;
        }
        final StateHolder holder = this.uiStateFlow;
        if (event instanceof ToggleDownloadedEvent) {
            int downloaded = ((ToggleDownloadedEvent) event).downloadedOnly ? 1 : 0;
            // The choice is stored as 1 or 0 under PREFS_LIBRARY_DOWNLOAD_FILTER. apply() writes
            // asynchronously.
            this.downloadedOnly = downloaded != 0;
            this.prefs.preferences.edit().putInt("PREFS_LIBRARY_DOWNLOAD_FILTER", downloaded).apply();
            Object current;
            LibraryViewState newState;
            do {
                current = holder.getValue();
                newState = (LibraryViewState) current;
                // Only PlaceholderState records the downloaded-only flag. A BookListState passes
                // through unchanged.
                if (newState instanceof PlaceholderState) {
                    newState = PlaceholderState.copy((PlaceholderState) newState, downloaded != 0, false, null, 14);
                } else if (!(newState instanceof BookListState) && newState != null) {
                    throw new NoWhenBranchMatchedException();
                }
            } while (!holder.compareAndSet(current, newState));
        } else if (event instanceof SortChangedEvent) {
            // The new sort is kept for later loads and copied into either state type. A null state
            // stays null.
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
     * Same retry pattern as updateEmptyState. Both state types carry the visibility flag.
     */
    public final  void setContentVisible(boolean address) {
        final StateHolder uiStateFlow = this.uiStateFlow;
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
        // Releases the event bus subscriptions before the base cleanup. Coroutines in
        // viewModelScope are cancelled by the framework.
        this.disposables.dispose();
        super.onCleared();
    }
}
