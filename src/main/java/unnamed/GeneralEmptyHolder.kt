package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row saying the library has no book yet. */
class GeneralEmptyHolder(root: View) : RecyclerView.ViewHolder(root)
