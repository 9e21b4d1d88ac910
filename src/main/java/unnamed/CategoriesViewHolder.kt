/*
 * Gives the base holder a categories list whose item view is the RecyclerView itself.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A holder of the library's categories row: the list of categories, which is its view. */
abstract class CategoriesViewHolder(val recyclerView: RecyclerView) : BaseViewHolder() {
    val itemView: View
        get() = recyclerView
}
