/*
 * Offers the see-page and buy actions through the shared SubscriptionSheetLayout, which closes the
 * sheet before running the tapped action. The setters must run before the view is built, since the
 * pairs take the fields' values then; an unset action leaves a button that only closes the sheet.
 */
package ir.privazo.library.dialogfragments.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.quadebex.android.R

/**
 * Told to a subscription book's reader when the book left the subscription: they can see the book's
 * page or buy it.
 */
class OutsideSubscriptionBottomSheet : BottomSheetDialogFragment() {
    private var onSeeBookPageClick: (() -> Any?)? = null
    private var onBuyBookClick: (() -> Any?)? = null

    fun setOnSeeBookPageClick(listener: () -> Any?) {
        onSeeBookPageClick = listener
    }

    fun setOnBuyBookClick(listener: () -> Any?) {
        onBuyBookClick = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SubscriptionSheetLayout.build(
            this, R.string.library_outside_subscription_message,
            R.string.library_see_book_page to onSeeBookPageClick,
            R.string.library_buy_book to onBuyBookClick,
        )
}
