/*
 * Forwards the checked state of a header's switch to the library fragment.
 */
package unnamed;

import android.view.View;

import ir.privazo.library.fragment.library.LibraryFragment;

/** The downloaded-only switch of a library list header (id 6 is the library screen's). */
public final class FilterListener {
    private final LibraryFragment fragment;
    public final int id;

    public FilterListener(LibraryFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    public void onTagged(boolean isChecked, View button) {
        // A change that arrives after the fragment is detached is dropped rather than handed to a
        // fragment that is no longer added.
        if (fragment.isAdded()) {
            fragment.toggleOnlyDownloaded(isChecked);
        }
    }
}
