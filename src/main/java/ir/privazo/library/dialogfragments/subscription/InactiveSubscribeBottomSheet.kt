/*
 * Offers two actions in a sheet. onCreateView hands the message and two label/action pairs to
 * SubscriptionSheetLayout. That builds a themed vertical layout whose buttons close the sheet and
 * then run their action. The actions are read when the view is built, so the setters must be
 * called before the sheet is shown; an action left unset gives a button that only closes the
 * sheet.
 */
package ir.privazo.library.dialogfragments.subscription

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.quadebex.android.R
import ir.zennetro.presentation.TextView
import unnamed.DimenUtils
import unnamed.ThemeProvider

/**
 * Told to a subscription book's reader whose subscription ended: they can extend the subscription or
 * buy the book.
 */
class InactiveSubscribeBottomSheet : BottomSheetDialogFragment() {
    private var onExtendSubscriptionClick: (() -> Any?)? = null
    private var onBuyBookClick: (() -> Any?)? = null

    fun setOnExtendSubscriptionClick(listener: () -> Any?) {
        onExtendSubscriptionClick = listener
    }

    fun setOnBuyBookClick(listener: () -> Any?) {
        onBuyBookClick = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SubscriptionSheetLayout.build(
            this, R.string.library_inactive_subscription_message,
            R.string.library_extend_subscription to onExtendSubscriptionClick,
            R.string.library_buy_book to onBuyBookClick,
        )
}

/** The two subscription sheets' layout: the message over its two buttons, each closing the sheet first. */
internal object SubscriptionSheetLayout {
    fun build(sheet: BottomSheetDialogFragment, message: Int, vararg buttons: Pair<Int, (() -> Any?)?>): View {
        val context = sheet.requireContext()
        val theme = ThemeProvider.getCurrentTheme()
        // The same 16 dp padding goes around the layout and inside each button, converted to
        // pixels once per build.
        val padding = DimenUtils.dpToPx(16f, context)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(padding, padding, padding, padding)
        layout.setBackgroundColor(theme.backgroundColor(context))
        val text = TextView(context)
        text.setText(message)
        text.gravity = Gravity.CENTER
        text.setTextColor(theme.primaryTextColor(context))
        layout.addView(text)
        // Buttons go below the message in the order given, and a null action still makes a button.
        for ((label, action) in buttons) {
            val button = TextView(context)
            button.setText(label)
            button.gravity = Gravity.CENTER
            button.setPadding(padding, padding, padding, padding)
            button.setTextColor(theme.greenColor(context))
            button.setOnClickListener {
                // Dismissing comes before the action, so the sheet is closed whatever the action
                // does. The state-loss form lets a tap work even after the state was saved.
                sheet.dismissAllowingStateLoss()
                action?.invoke()
            }
            layout.addView(button)
        }
        return layout
    }
}
