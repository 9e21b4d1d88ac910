/*
 * Holds the library filter screen's state: the current filters, restored from shared preferences,
 * a result count state, and lists of options and selections, each exposed read-only as a
 * StateFlow. The constructor launches InitialLoader in the view model scope and subscribes a
 * RefreshAction to LibraryRefreshEvent. updateFilter and clear lead to applyFilter, which stores
 * the filters, persists or removes them, and calls refreshResults; that cancels any previous load,
 * sets Loading and launches ResultsLoader, so only the latest load is left running. Bus
 * subscriptions are collected in one holder and cancelled in onCleared.
 */
package ir.privazo.library.filter;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.shareprefs.Prefs;

import java.util.List;

import javax.inject.Inject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.collections.CollectionsKt;
import unnamed.CompositeEventJob;
import unnamed.CountState;
import unnamed.DownloadHandler;
import unnamed.DispatcherProvider;
import unnamed.InitialLoader;
import unnamed.LibraryFilters;
import unnamed.LibraryRefreshEvent;
import unnamed.RefreshAction;
import unnamed.RepositoryHolder;
import unnamed.ResultsLoader;

@HiltViewModel
public final class LibraryFilterViewModel extends ViewModel {
    public final RepositoryHolder repository;
    public final DispatcherProvider dispatcherProvider;
    public final Prefs prefs;
    public final DownloadHandler downloadHandler;

    /**
     * Gathers subscription handles so onCleared can cancel them together.
     */
    public final CompositeEventJob subscriptions;

    public final MutableStateFlow<LibraryFilters> filterState;
    public final StateFlow<LibraryFilters> filterStateFlow;

    public final MutableStateFlow<CountState> resultsState;
    public final StateFlow<CountState> resultsStateFlow;

    public final MutableStateFlow<List<String>> optionsState;
    public final StateFlow<List<String>> optionsStateFlow;

    public final MutableStateFlow<List<String>> selectionState;
    public final StateFlow<List<String>> selectionStateFlow;

    /**
     * Each of these is cancelled before its field is replaced.
     */
    public Job loadJob,applyJob,initJob;
    public boolean initialized;
    @Inject
    public LibraryFilterViewModel(
            RepositoryHolder repository, DispatcherProvider dispatcherProvider, Prefs prefs, EventFlowBus eventFlowBus, DownloadHandler downloadHandler) {

        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(dispatcherProvider, "dispatcherProvider");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        Intrinsics.checkNotNullParameter(eventFlowBus, "eventFlowBus");
        Intrinsics.checkNotNullParameter(downloadHandler, "downloadHandler");

        this.repository = repository;
        this.dispatcherProvider = dispatcherProvider;
        this.prefs = prefs;
        this.downloadHandler=downloadHandler;
        this.subscriptions = new CompositeEventJob();

        // When no filter was saved, fromJson receives null.
        this.filterState = StateFlowKt.MutableStateFlow(LibraryFilters.Companion.fromJson(prefs.sharedPreferences.getString("PREFS_LIBRARY_FILTER",null)));
        this.filterStateFlow = FlowKt.asStateFlow(filterState);

        // Results
        this.resultsState = StateFlowKt.MutableStateFlow(CountState.Loading.INSTANCE);
        // Starts as Loading, so observers see a loading state before InitialLoader has produced
        // anything.
        this.resultsStateFlow = FlowKt.asStateFlow(resultsState);

        // Options
        this.optionsState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.optionsStateFlow = FlowKt.asStateFlow(optionsState);

        // Selection
        this.selectionState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.selectionStateFlow = FlowKt.asStateFlow(selectionState);


        // On a fresh instance initialized is false and initJob is null, so this block runs once
        // and the cancel does nothing.
        if (!initialized) {
            initialized = true;

            Job job=this.initJob;
            if(job!=null)job.cancel(null);
            this.initJob= BuildersKt.launch(ViewModelKt.getViewModelScope(this),EmptyCoroutineContext.INSTANCE,CoroutineStart.DEFAULT,new InitialLoader(this,null));
        }

        subscriptions.add(eventFlowBus.subscribe(LibraryRefreshEvent.class).collect(new RefreshAction(this,18)));
    }

    public final void applyFilter(final LibraryFilters filters) {
        final MutableStateFlow<LibraryFilters> filterState = this.filterState;
        // Equal filters cause no save and no reload.
        if (Intrinsics.areEqual(filterState.getValue(), filters)) {
            return;
        }
        filterState.setValue(filters);
        final SharedPreferences sharedPreferences = this.prefs.sharedPreferences;
        // Null or empty filters remove the key, so the next construction reads null from
        // preferences.
        if (filters != null && !filters.isEmpty()) {
            sharedPreferences.edit().putString("PREFS_LIBRARY_FILTER", filters.toJson()).apply();
        } else {
            sharedPreferences.edit().remove("PREFS_LIBRARY_FILTER").apply();
        }
        // Reloads only after the new filters are in the state flow and written to preferences.
        this.refreshResults();
    }
    public final void refreshResults() {

        Job job=this.loadJob;
        // Cancels the earlier load so only the one launched below stays active.
        if(job!=null)job.cancel(null);
        MutableStateFlow<CountState> resultsState=this.resultsState;
        // Loading is published before the launch so observers switch state immediately.
        resultsState.setValue(CountState.Loading.INSTANCE);

        this.loadJob=BuildersKt.launch(ViewModelKt.getViewModelScope(this),EmptyCoroutineContext.INSTANCE,CoroutineStart.DEFAULT,new ResultsLoader(this,null));
    }

    public final void updateFilter(LibraryFilters libraryFilters) {
        Intrinsics.checkNotNullParameter(libraryFilters, "newFilter");
        Job job=this.applyJob;
        // Cancels any pending applyJob before applying the filter directly.
        if(job!=null)job.cancel(null);
        this.applyFilter(libraryFilters);
    }
    public final void clear(){
        // Goes through updateFilter, so nothing happens when the filters already equal EMPTY.
        this.updateFilter(LibraryFilters.Companion.getEMPTY());
    }

    @Override
    public final void onCleared() {
        // Bus subscriptions are not tied to viewModelScope, so they are cancelled here explicitly.
        this.subscriptions.cancel();
        super.onCleared();
    }

}
