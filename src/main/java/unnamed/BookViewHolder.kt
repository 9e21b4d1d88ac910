package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A book of a library list. */
class BookViewHolder(val bookView: LibraryBookItemView) : RecyclerView.ViewHolder(bookView)
