/*
 * Holds one read-book row: at construction it builds a single library book view from the adapter's
 * activity and lifecycle owner and adds it to the binding's cover container.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A read book on the read list's time line, with its cover drawn by a library book view. */
internal class FinishedBookHolder(adapter: LibraryListAdapter, val binding: FinishedBookBinding) : RecyclerView.ViewHolder(binding.root) {
    val bookView: LibraryBookItemView = LibraryBookItemView(adapter.activity, adapter.lifecycleOwner, 6, 0, true)

    init {
        binding.coverContainer.addView(bookView)
    }
}
