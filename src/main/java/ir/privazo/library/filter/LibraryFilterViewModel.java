package ir.privazo.library.filter;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.shareprefs.Prefs;

import javax.inject.Inject;

import unnamed.CoroutineBuilders;
import unnamed.DownloadHandler;
import unnamed.DispatcherProvider;
import unnamed.EmptyResults;
import unnamed.EmptyState;
import unnamed.InitialLoader;
import unnamed.JobHandle;
import unnamed.KotlinIntrinsics;
import unnamed.LaunchedJob;
import unnamed.LibraryFilters;
import unnamed.LibraryRefreshEvent;
import unnamed.ReadOnlyStateFlow;
import unnamed.RefreshAction;
import unnamed.RepositoryHolder;
import unnamed.ResultsLoader;
import unnamed.StateFlowFactory;
import unnamed.StateFlowHolder;
import unnamed.SubscriptionBag;

@HiltViewModel
public final class LibraryFilterViewModel extends ViewModel {
    public final RepositoryHolder repository;
    public final DispatcherProvider dispatcherProvider;
    public final Prefs prefs;
    public final DownloadHandler downloadHandler;

    /**
     * Holds event-bus subscriptions until onCleared disposes them.
     */
    public final SubscriptionBag subscriptions;

    public final StateFlowHolder filterState;
    public final ReadOnlyStateFlow filterStateFlow;

    public final StateFlowHolder resultsState;
    public final ReadOnlyStateFlow resultsStateFlow;

    public final StateFlowHolder optionsState;
    public final ReadOnlyStateFlow optionsStateFlow;

    public final StateFlowHolder selectionState;
    public final ReadOnlyStateFlow selectionStateFlow;

    public LaunchedJob loadJob,applyJob,initJob;
    public boolean initialized;
    @Inject
    public LibraryFilterViewModel(
            RepositoryHolder repository, DispatcherProvider dispatcherProvider, Prefs prefs, EventFlowBus eventFlowBus, DownloadHandler downloadHandler) {

        super();
        KotlinIntrinsics.checkNotNullParameter(repository, "repository");
        KotlinIntrinsics.checkNotNullParameter(dispatcherProvider, "dispatcherProvider");
        KotlinIntrinsics.checkNotNullParameter(prefs, "prefs");
        KotlinIntrinsics.checkNotNullParameter(eventFlowBus, "eventFlowBus");
        KotlinIntrinsics.checkNotNullParameter(downloadHandler, "downloadHandler");

        this.repository = repository;
        this.dispatcherProvider = dispatcherProvider;
        this.prefs = prefs;
        this.downloadHandler=downloadHandler;
        this.subscriptions = new SubscriptionBag();

        // Restores the last filter saved by applyFilter. If the key is missing, null is passed to
        // fromJson.
        this.filterState = StateFlowFactory.create(LibraryFilters.Companion.fromJson(prefs.sharedPreferences.getString("PREFS_LIBRARY_FILTER",null)));
        this.filterStateFlow = new ReadOnlyStateFlow(filterState);

        // Results
        this.resultsState = StateFlowFactory.create(EmptyResults.INSTANCE);
        this.resultsStateFlow = new ReadOnlyStateFlow(resultsState);

        // Options
        this.optionsState = StateFlowFactory.create(EmptyState.INSTANCE);
        this.optionsStateFlow = new ReadOnlyStateFlow(optionsState);

        // Selection
        this.selectionState = StateFlowFactory.create(EmptyState.INSTANCE);
        this.selectionStateFlow = new ReadOnlyStateFlow(selectionState);


        if (!initialized) {
            initialized = true;

            JobHandle job=this.initJob;
            if(job!=null)job.cancel(null);
            // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
            this.initJob= CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this),null,0,new InitialLoader(this,null),3);
        }

        // Added to the bag so the subscription does not outlive the ViewModel.
        subscriptions.add(eventFlowBus.observe(LibraryRefreshEvent.class).subscribe(new RefreshAction(this,18)));
    }

    /**
     * Equal filters return early, with no prefs write and no reload. Null or empty filters remove
     * the stored key instead of saving it.
     */
    public final void applyFilter(final LibraryFilters filters) {
        final StateFlowHolder filterState = this.filterState;
        if (KotlinIntrinsics.areEqual(filterState.getValue(), filters)) {
            return;
        }
        // State is set and persisted before the reload, so ResultsLoader sees the new filter.
        filterState.setValue(filters);
        final SharedPreferences sharedPreferences = this.prefs.sharedPreferences;
        if (filters != null && !filters.isEmpty()) {
            sharedPreferences.edit().putString("PREFS_LIBRARY_FILTER", filters.toJson()).apply();
        } else {
            sharedPreferences.edit().remove("PREFS_LIBRARY_FILTER").apply();
        }
        this.refreshResults();
    }
    /**
     * Cancels the previous load so a slower, stale job cannot overwrite newer results. Results
     * reset to empty while loading.
     */
    public final void refreshResults() {

        JobHandle job=this.loadJob;
        if(job!=null)job.cancel(null);
        StateFlowHolder resultsState=this.resultsState;
        resultsState.updateState(null,EmptyResults.INSTANCE);

        this.loadJob=CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this),null,0,new ResultsLoader(this,null),3);
    }

    /**
     * Rejects null, and cancels any pending apply job before applying directly.
     */
    public final void updateFilter(LibraryFilters libraryFilters) {
        KotlinIntrinsics.checkNotNullParameter(libraryFilters, "newFilter");
        JobHandle job=this.applyJob;
        if(job!=null)job.cancel(null);
        this.applyFilter(libraryFilters);
    }
    public final void clear(){
        // Goes through the same path, so clearing an already empty filter is a no-op.
        this.updateFilter(LibraryFilters.Companion.getEMPTY());
    }

    @Override
    public final void onCleared() {
        // Subscriptions are released before the superclass clears the ViewModel.
        this.subscriptions.dispose();
        super.onCleared();
    }

}
