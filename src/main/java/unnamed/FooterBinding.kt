/*
 * Inflates the filter footer layout without attaching it, and collects its views by id into one
 * object whose fields the caller reads directly.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings
import ir.quadebex.android.R
import ir.zennetro.presentation.TextView

/** View binding of item_library_filter_footer: the apply button and the count of books the filter lets through. */
class FooterBinding(
    val root: FrameLayout,
    val footerPanel: FrameLayout,
    val footerApplyButton: TextView,
    val filterCountProgress: ProgressBar,
    val filterCountTxt: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FooterBinding {
            val root = inflater.inflate(R.layout.item_library_filter_footer, parent, false) as FrameLayout
            // Fails at once with the missing view's resource name instead of handing back null.
            fun <T : android.view.View> find(id: Int): T = ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The root frame is passed as both root and footerPanel.
            return FooterBinding(root, root, find(R.id.footerApplyButton), find(R.id.filterCountProgress), find(R.id.filterCountTxt))
        }
    }
}
