/*
 * Wraps an inflated profile action row in typed view fields. inflate builds the layout and hands
 * it straight to bind. bind looks up each child by id, in the constructor's order, and throws at
 * once if any is absent, so a binding never holds a null view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import ir.quadebex.android.R
import ir.zennetro.presentation.TextView

/**
 * View binding of item_profile_action_row (a row that leads somewhere): icon, title, the value with
 * its badge and trailing icon, the arrow, and the divider under it.
 */
class ActionRowBinding(
    @JvmField val root: LinearLayout,
    @JvmField val row: LinearLayout,
    @JvmField val icon: ImageView,
    @JvmField val title: TextView,
    @JvmField val valueContainer: LinearLayout,
    @JvmField val valueText: TextView,
    @JvmField val badge: View,
    @JvmField val trailingIcon: ImageView,
    @JvmField val arrow: ImageView,
    @JvmField val divider: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ActionRowBinding {
            // attachToRoot is false: parent only supplies layout parameters, and whoever holds the
            // row adds it to its parent later.
            val view = inflater.inflate(R.layout.item_profile_action_row, parent, false)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ActionRowBinding {
            // The exception names the missing child by its full resource name, so the message
            // tells which id the layout lacks.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The layout's top view must be a LinearLayout, or this cast throws
            // ClassCastException.
            return ActionRowBinding(
                view as LinearLayout,
                find(R.id.profileActionRow),
                find(R.id.rowIcon),
                find(R.id.rowTitle),
                find(R.id.rowValueContainer),
                find(R.id.rowValue),
                find(R.id.rowBadge),
                find(R.id.rowTrailingIcon),
                find(R.id.rowArrow),
                find(R.id.rowDivider),
            )
        }
    }
}
