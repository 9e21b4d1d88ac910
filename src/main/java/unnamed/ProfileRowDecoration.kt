/*
 * Sets each row's elevation from the section it falls in while RecyclerView asks for item offsets.
 * The offsets themselves always stay zero.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ir.zennetro.mybook.fragments.BaseProfileFragment

/**
 * Lifts the rows of a section (the rows between a row with a top gap and one with a bottom gap)
 * by their spacing's elevation, so each section reads as one card; other rows lie flat.
 */
class ProfileRowDecoration(private val fragment: BaseProfileFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setEmpty()
        val position = parent.getChildAdapterPosition(view)
        val rows = fragment.profileAdapter.currentList
        // A view being removed has no adapter position, so it keeps no offset and its elevation is
        // left as is.
        if (position == RecyclerView.NO_POSITION || position >= rows.size) return
        var spacing: ProfileRowSpacing? = null
        // The section a row belongs to opens at the nearest row above (or at it) with a top gap,
        // unless a bottom gap closes it first.
        for (i in position downTo 0) {
            val row = rows[i]
            // With rows A (top gap), B, C (bottom gap) and D: C still finds A, since its own
            // bottom gap is skipped, but D stops at C and lies flat.
            if (i < position && row.bottomSpacing != null) break
            if (row.topSpacing != null) {
                spacing = row.topSpacing
                break
            }
        }
        view.elevation = spacing?.let { view.resources.getDimension(it.elevationRes) } ?: 0f
    }
}
