/*
 * The id decides the casts. Id 18 treats the owner as a LibraryFilterViewModel and ignores the
 * value. Any other id treats the owner as a LibraryFragment and the value as a DeleteType, so a
 * mismatched pairing throws ClassCastException when the callback fires.
 */
package unnamed;

import ir.privazo.library.filter.LibraryFilterViewModel;
import ir.privazo.library.fragment.library.LibraryFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Library callbacks by id: 18 recounts a filter view model's results when the library changed;
 * 19 asks a library screen to confirm deleting the selected books, worded for the DeleteType it
 * gets, and deletes them when confirmed.
 */
public final class RefreshAction implements Function1<Object, Unit> {
    private final Object owner;
    private final int id;

    public RefreshAction(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public Unit invoke(Object value) {
        if (id == 18) {
            ((LibraryFilterViewModel) owner).refreshResults();
        } else {
            LibraryFragment fragment = (LibraryFragment) owner;
            // The count comes from the selection state at the moment the modal is requested, and
            // it is passed to the modal alongside the message.
            int selectedCount = fragment.getSelectionViewModel().state.getValue().selectedIds.size();
            // LibraryFragmentAction id 0 is created before the modal is shown, but it is invoked
            // only inside the lambda handed to the modal.
            LibraryFragmentAction delete = new LibraryFragmentAction(fragment, 0);
            fragment.showBulkConfirmModal(fragment.deleteConfirmMessage((DeleteType) value), selectedCount, "delete", () -> {
                delete.invoke();
                return Unit.INSTANCE;
            });
        }
        return Unit.INSTANCE;
    }
}
