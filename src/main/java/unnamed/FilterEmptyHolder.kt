package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row saying the filter left no book. */
class FilterEmptyHolder(root: View) : RecyclerView.ViewHolder(root)
