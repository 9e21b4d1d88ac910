/*
 * Wraps the header binding for a RecyclerView. setSelectionActive dims and disables the three
 * panels and the switch while selection is on, and restores them when it is off.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The header of the library's other lists: the delete-all row, the downloaded-only switch and the
 * sort row (shown when showSortPanel is set and the delete-all row is not). In selection mode these
 * rows fade out of use.
 */
class DefaultHeaderHolder(val binding: DefaultHeaderBinding, val showSortPanel: Boolean) : RecyclerView.ViewHolder(binding.root) {
    var headerSelected: Boolean = false
    var hasTitle: Boolean = false

    fun setSelectionActive(active: Boolean, animate: Boolean) {
        // For example, active true gives alpha 0.4 and disabled panels, while false gives alpha 1
        // and enabled ones; with animate set, the change takes 200 ms.
        val alpha = if (active) 0.4f else 1f
        for (view in listOf(binding.deletePanel, binding.filterPanel, binding.sortPanel)) {
            view.isEnabled = !active
            if (animate) view.animate().alpha(alpha).setDuration(200).start() else view.alpha = alpha
        }
        // Disabling a panel does not disable the views inside it, so the switch is turned off on
        // its own.
        binding.filterSwitch.isEnabled = !active
        // This method only ever hides the sort text and never makes it visible again.
        if (!hasTitle && !active) binding.sortTxt.visibility = View.GONE
    }
}
