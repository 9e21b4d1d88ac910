package unnamed

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of a library list: its frame and the list of books. */
class LibraryListBinding(val root: FrameLayout, val recyclerView: RecyclerView)
