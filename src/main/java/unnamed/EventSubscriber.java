/*
 * Lets one class stand for every bus handler of the library view model, with the id choosing the
 * branch in invoke, which always returns Unit. Every reloading branch goes through reloadInPlace,
 * so a reload never shrinks the list the user has already scrolled through.
 */
package unnamed;

import ir.privazo.library.fragment.library.LibraryViewModel;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * The library view model's event-bus handlers, one per id: 0 a download changed, 1 a book changed,
 * 2 reading progress, 4 a book added to the read list (each reloads the books shown, keeping how
 * many are loaded; 4 also scrolls to the top), 3 a sync finished, 5 a sync started, 6 sign-out.
 */
public final class EventSubscriber implements Function1<Object, Unit> {
    private final LibraryViewModel viewModel;
    private final int id;

    public EventSubscriber(LibraryViewModel viewModel, int id) {
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public Unit invoke(Object event) {
        switch (id) {
            case 3:
                // Syncing is cleared before the reload is asked for.
                viewModel.setSyncing(false);
                reloadInPlace();
                break;
            case 4:
                reloadInPlace();
                LibraryViewModel.scrollTo(viewModel, 0);
                break;
            case 5:
                // The start sets both the field and setSyncing, while the finish in case 3 only
                // calls setSyncing(false).
                viewModel.isSyncing = true;
                viewModel.setSyncing(true);
                break;
            case 6:
                // Sign-out empties the list and hides the content without asking for a reload.
                viewModel.booksFlow.setValue(CollectionsKt.emptyList());
                viewModel.setContentVisible(false);
                break;
            default:
                reloadInPlace();
                break;
        }
        return Unit.INSTANCE;
    }

    private void reloadInPlace() {
        int loaded = viewModel.libraryBookCount();
        // With 45 books loaded and pageSize 20, this reloads 45; with none loaded, it reloads 20,
        // one full page.
        viewModel.load(true, Math.max(loaded, viewModel.pageSize));
    }
}
