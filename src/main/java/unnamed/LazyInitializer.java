/*
 * Runs one of two deferred actions, picked by the id fixed at construction, and casts the owner to
 * the type that action needs. The view model path both updates the flag and returns it; the list
 * path only triggers a relayout and returns Unit.
 */
package unnamed;

import ir.privazo.library.fragment.library.LibraryViewModel;
import kotlin.jvm.functions.Function0;

/**
 * Deferred work of the library screens, by id: 28 restores a library view model's downloaded-only
 * choice from PREFS_LIBRARY_DOWNLOAD_FILTER and gives it; 29 has a library list re-check the
 * progress rows of its books.
 */
public final class LazyInitializer implements Function0<Object> {
    private final Object owner;
    private final int id;

    public LazyInitializer(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public Object invoke() {
        if (id == 28) {
            LibraryViewModel viewModel = (LibraryViewModel) owner;
            viewModel.downloadedOnly = viewModel.prefs.sharedPreferences.getInt("PREFS_LIBRARY_DOWNLOAD_FILTER", 0) == 1;
            return viewModel.downloadedOnly;
        }
        ((LibraryListView) owner).onProgressRowsChanged();
        return kotlin.Unit.INSTANCE;
    }
}
