/*
 * Acts as a suspend combine transform through its compiled Function4 form, the Continuation being
 * the last argument. It returns the finished LibraryUiState directly instead of suspending.
 */
package unnamed;

import java.util.List;

import ir.privazo.library.fragment.library.LibraryViewModel;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;

/**
 * Joins the library view model's view state, books and filtered-empty flag into one LibraryUiState
 * (the combine transform of its state flow). It never suspends.
 */
public final class CombineTransform implements Function4<Object, Object, Object, Continuation<? super LibraryUiState>, Object> {
    private final LibraryViewModel viewModel;

    public CombineTransform(LibraryViewModel viewModel, Continuation<?> continuation) {
        this.viewModel = viewModel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object viewState, Object books, Object filteredEmpty, Continuation<? super LibraryUiState> continuation) {
        // The first argument must be a LibraryViewState, or the cast throws.
        LibraryViewState state = (LibraryViewState) viewState;
        // Any state other than BookListState always gives false here.
        boolean showEmptyState = state instanceof BookListState && ((BookListState) state).showEmptyState;
        // Read on each emission, so a change of category shows in the next state.
        boolean isReadCategory = viewModel.category == LibraryCategory.LIBRARY_CATEGORY_READ;
        // books and filteredEmpty are cast unchecked, so the flows feeding them must emit a List
        // and a Boolean.
        return new LibraryUiState(state, (List<LibraryBookItem>) books, isReadCategory, (Boolean) filteredEmpty, showEmptyState);
    }
}
