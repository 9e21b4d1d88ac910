/*
 * Holds the profile list's theme picker row, finding its ThemeLayout once per row view; the cast
 * fails if that id's view is another type.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ir.quadebex.android.R
import ir.zennetro.presentation.components.ThemeLayout

/** The theme picker row (item_profile_theme_row). */
class ThemeRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val themeLayout: ThemeLayout = view.findViewById<View>(R.id.profileThemeLayout) as ThemeLayout
}
