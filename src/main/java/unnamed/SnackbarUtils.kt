/*
 * Thin wrappers that all funnel into one private show. It attaches a snackbar to the activity's
 * content view, optionally colours it and optionally adds an action.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Short messages at the bottom of the screen: an error, a success, a plain message, or one with an action. */
object SnackbarUtils {
    @JvmStatic
    fun showError(activity: Activity, message: String) = show(activity, message, Color.rgb(0xC6, 0x28, 0x28), null, null)

    @JvmStatic
    fun showSuccess(activity: Activity, message: String) = show(activity, message, Color.rgb(0x2E, 0x7D, 0x32), null, null)

    @JvmStatic
    fun show(activity: Activity, message: String) = show(activity, message, null, null, null)

    /** A message with an action; a null listener makes the action only close the message. */
    @JvmStatic
    fun showWithAction(activity: Activity, message: String, action: String, listener: View.OnClickListener?) =
        show(activity, message, null, action, listener ?: View.OnClickListener { })

    /**
     * Returns quietly when the content view is missing. Without an action the snackbar lasts
     * LENGTH_LONG; with one it is LENGTH_INDEFINITE and stays until it is dismissed, for example
     * through its action.
     */
    private fun show(activity: Activity, message: String, color: Int?, action: String?, listener: View.OnClickListener?) {
        val root = activity.findViewById<View>(android.R.id.content) ?: return
        val snackbar = Snackbar.make(root, message, if (action == null) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE)
        if (color != null) snackbar.view.setBackgroundColor(color)
        if (action != null) snackbar.setAction(action, listener)
        snackbar.show()
    }
}
