package unnamed;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import ir.privazo.library.fragment.library.LibraryFragment;
import ir.privazo.library.selection.LibrarySelectionViewModel;

/**
 * One class serves several callbacks, and kind picks which branch invoke runs.
 */
public final class LibraryFragmentAction extends FunctionBase implements ActionCallback {
    public final int kind;
    public final LibraryFragment fragment;

    public LibraryFragmentAction(LibraryFragment fragment, int i) {
        super(0);
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // unnamed.ActionCallback
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LibrarySelectionViewModel librarySelectionViewModel = this.fragment.getSelectionViewModel();
                // Cases 0 and 1 pass an empty set and a no-op callback and differ only in the bulk
                // action type.
                librarySelectionViewModel.applyAction(BulkActionType.DELETE, EmptySet.INSTANCE, NoOpCallback.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                LibrarySelectionViewModel librarySelectionViewModel2 = this.fragment.getSelectionViewModel();
                librarySelectionViewModel2.applyAction(BulkActionType.DELETE_SAMPLE, EmptySet.INSTANCE, NoOpCallback.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                // Cases 2 and 3 read from the host activity; requireActivity throws if the
                // fragment is not attached.
                ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            case 3:
                CreationExtras defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "requireActivity().defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras;
            // Kind 4 and any unknown kind return the fragment itself.
            case 4:
                return this.fragment;
            default:
                return this.fragment;
        }
    }
}
