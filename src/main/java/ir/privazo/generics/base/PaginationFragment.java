/*
 * Drives a paged list screen. onCreateView builds the list around the subclass's view model,
 * adapter and decoration. onViewCreated then starts feeding the view model's pages into the
 * adapter, and the adapter's load-state callbacks run the pull-to-refresh spinner and the centred
 * empty view. The adapter is stored as an EndLessAdapter but used as a PagingDataAdapter through
 * adapter(), so createAdapter must return an object that is both. initViewModel and createAdapter
 * are called again for every new view, and emptyViewAdded is tied to the binding of the current
 * view.
 */
package ir.privazo.generics.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import unnamed.EndLessAdapter;
import unnamed.PaginationListBinding;
import unnamed.PaginationViewModel;

/**
 * A page of the fragment stack showing a list fetched page by page: the subclass gives the view
 * model (its pages), the adapter, the rows' decoration and the empty view, which shows centred
 * when the first load brings nothing. Pulling the list refreshes it when the subclass allows it.
 */
public abstract class PaginationFragment<T> extends BaseFragment {
    public PaginationListBinding binding;
    public LayoutInflater inflater;
    public EndLessAdapter endLessAdapter;
    /**
     * Null until the first onCreateView; once set, onCreateView takes it as the sign that a view
     * was built before.
     */
    private PaginationViewModel<T> viewModel;
    private RecyclerView.ItemDecoration decoration;
    /**
     * Whether addEmptyView has run for the current binding; it is reset with each new binding, so
     * the empty view is built again into the new centre container.
     */
    private boolean emptyViewAdded;

    public abstract PaginationViewModel<T> initViewModel();

    public abstract boolean isSwipeRefreshSupported();

    /** Builds the empty view and hands it to addCenterView. */
    public abstract void addEmptyView();

    public abstract EndLessAdapter createAdapter();

    public abstract RecyclerView.ItemDecoration createItemDecoration();

    /** Starts following the view model: the base hands the pages to the adapter. */
    @SuppressWarnings("unchecked")
    public void observeLiveData() {
        // Pages are submitted against the view lifecycle, so the adapter stops collecting them
        // when the view is destroyed. Observing with the view owner also drops the observer then,
        // so a rebuilt view does not end up with two.
        viewModel.getPages().observe(getViewLifecycleOwner(), pages -> adapter().submitData(getViewLifecycleOwner().getLifecycle(), pages));
    }

    /** The binding is there from onCreate on, for the subclass's set-up there; the first view takes it. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        inflater = getLayoutInflater();
        binding = PaginationListBinding.inflate(inflater);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // A view model that is already set means an earlier view existed. The binding made in
        // onCreate belongs to that view, so a fresh one is inflated, and the empty view must be
        // added again.
        if (viewModel != null) {
            binding = PaginationListBinding.inflate(inflater);
            emptyViewAdded = false;
        }
        binding.toolbar.title.setText(getFragmentTitle());
        // Both are asked for anew on each view, so the RecyclerView and the load-state listener
        // below always get the current adapter.
        viewModel = initViewModel();
        endLessAdapter = createAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter());
        decoration = createItemDecoration();
        binding.recyclerView.addItemDecoration(decoration);
        binding.swipeRefresh.setEnabled(isSwipeRefreshSupported());
        // A refresh restarts paging from the first page; onLoadStates turns the spinner off once
        // the refresh state is no longer Loading.
        binding.swipeRefresh.setOnRefreshListener(() -> adapter().refresh());
        adapter().addLoadStateListener(this::onLoadStates);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeLiveData();
    }

    /** A view shown centred over the list (the empty view, a message). */
    public void addCenterView(View view) {
        // Clearing first keeps at most one centre view, so a second call replaces the first.
        binding.center.removeAllViews();
        binding.center.addView(view);
        binding.center.setVisibility(View.VISIBLE);
    }

    /** Builds the rows' decoration again (the screen's size changed). */
    public void refreshItemDecoration() {
        // The old decoration is removed before the new one is added, or both would apply their
        // offsets.
        binding.recyclerView.removeItemDecoration(decoration);
        decoration = createItemDecoration();
        binding.recyclerView.addItemDecoration(decoration);
    }

    @SuppressWarnings("unchecked")
    private PagingDataAdapter<T, ?> adapter() {
        // Unchecked: createAdapter must return an EndLessAdapter that is a PagingDataAdapter of T,
        // or this cast fails on the first call.
        return (PagingDataAdapter<T, ?>) endLessAdapter;
    }

    private Unit onLoadStates(CombinedLoadStates states) {
        // Only a finished refresh decides the centre view. NotLoading with 0 items shows the empty
        // view, and NotLoading with items hides it. While Loading or after an Error, the centre
        // keeps its last visibility. For example, a first load that brings 0 rows calls
        // addEmptyView once, and a later pull that brings 5 rows hides it.
        boolean loaded = states.getRefresh() instanceof LoadState.NotLoading;
        binding.swipeRefresh.setRefreshing(states.getRefresh() instanceof LoadState.Loading);
        if (loaded && adapter().getItemCount() == 0) {
            if (!emptyViewAdded) {
                emptyViewAdded = true;
                addEmptyView();
            }
            binding.center.setVisibility(View.VISIBLE);
        } else if (loaded) {
            binding.center.setVisibility(View.GONE);
        }
        // Unit is returned because the listener is a Kotlin (CombinedLoadStates) -> Unit function
        // called from Java.
        return Unit.INSTANCE;
    }
}
