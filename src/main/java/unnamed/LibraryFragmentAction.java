/*
 * A Function0 whose kind selects one of several actions on the same library fragment. Kinds 0 and
 * 1 ask the selection view model for a bulk DELETE or DELETE_SAMPLE and return Unit. Kinds 2 and 3
 * return the host activity's ViewModelStore and default creation extras. Any other kind returns
 * the fragment itself. One class serves several lambda call sites, so kind must be set to the
 * intended case at construction.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import ir.privazo.library.fragment.library.LibraryFragment;
import ir.privazo.library.selection.LibrarySelectionViewModel;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LibraryFragmentAction extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public final LibraryFragment fragment;

    public LibraryFragmentAction(LibraryFragment fragment, int i) {
        super(0);
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Kind 4 and any unlisted kind both fall through to returning the fragment.
        switch (this.kind) {
            case 0:
                LibrarySelectionViewModel librarySelectionViewModel = this.fragment.getSelectionViewModel();
                // The empty set and list are passed as they are; what they mean for the deletion
                // is decided inside runBulkAction.
                librarySelectionViewModel.runBulkAction(BulkActionType.DELETE, SetsKt.emptySet(), CollectionsKt.emptyList());
                return Unit.INSTANCE;
            case 1:
                LibrarySelectionViewModel librarySelectionViewModel2 = this.fragment.getSelectionViewModel();
                // Same as kind 0 except for the action type.
                librarySelectionViewModel2.runBulkAction(BulkActionType.DELETE_SAMPLE, SetsKt.emptySet(), CollectionsKt.emptyList());
                return Unit.INSTANCE;
            case 2:
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so kinds 2 and 3 may run only while it is attached.
                ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            case 3:
                CreationExtras defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "requireActivity().defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras;
            case 4:
                return this.fragment;
            default:
                return this.fragment;
        }
    }
}
