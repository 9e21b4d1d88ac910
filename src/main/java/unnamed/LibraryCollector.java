/*
 * Resets the fragment's list on every emitted value, whatever the value and the id, then returns
 * Unit without suspending.
 */
package unnamed;

import ir.privazo.library.fragment.library.LibraryFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** A library screen's collector of its view model's events (id 2: a refresh, which reloads the list from the top). */
public final class LibraryCollector implements FlowCollector<Object> {
    private final LibraryFragment fragment;
    public final int id;

    public LibraryCollector(LibraryFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        // Runs once per emission, so several values in a row reset the list several times.
        fragment.resetListInternal();
        return Unit.INSTANCE;
    }
}
