/*
 * Watches the library search field. After each edit, it stores the new text as the view model's
 * query and resets the list. Only afterTextChanged acts; the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import ir.privazo.library.fragment.library.LibraryFragment;

/** The library search field (id 4 is the library screen's): each change searches again. */
public final class SearchTextWatcher implements TextWatcher {
    private final LibraryFragment fragment;
    public final int id;

    public SearchTextWatcher(LibraryFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s == null ? "" : s.toString();
        // Text equal to the stored query, such as a field set back to the same value, returns
        // early so the list is not reset for nothing.
        if (query.equals(fragment.getViewModel().searchQuery)) {
            return;
        }
        fragment.getViewModel().searchQuery = query;
        fragment.resetListInternal();
    }
}
