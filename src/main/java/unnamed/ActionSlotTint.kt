/*
 * Reads the current theme on every call, so calling tint again after a theme or enabled-state
 * change brings both views up to date.
 */
package unnamed

import android.widget.ImageView
import ir.zennetro.presentation.TextView

/** Colors a bulk action's label and icon alike: the label's color, or the disabled color while the slot is disabled. */
object ActionSlotTint {
    @JvmStatic
    fun tint(text: TextView, icon: ImageView) {
        val theme = ThemeProvider.getCurrentTheme()
        val context = text.context
        // The icon follows the label's enabled flag, not its own.
        val color = if (text.isEnabled) theme.primaryTextColor(context) else theme.disabledTextColor(context)
        text.setTextColor(color)
        icon.setColorFilter(color)
    }
}
