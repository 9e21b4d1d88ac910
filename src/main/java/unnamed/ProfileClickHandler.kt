/*
 * Shared click actions of the profile screens, run through the BaseProfileFragment it holds. Each
 * action logs an analytics event when a tracker exists, then opens a page or starts a wallet
 * charge. The charge's callback lives on the fragment, which is how a second tap finds the request
 * to cancel.
 */
package unnamed

import android.os.Bundle
import ir.zennetro.mybook.fragments.BaseProfileFragment
import ir.zennetro.mybook.fragments.ContactUsFragment
import ir.zennetro.mybook.fragments.ProfileFragment
import ir.zennetro.mybook.iab.PurchaseRepository

/** The profile's clicks that more than one row or header action leads to. */
class ProfileClickHandler(@JvmField val fragment: BaseProfileFragment) {

    /** The contact-us page (the header's support icon and its row). */
    fun onContactUsClick() {
        Analytics.tracker?.logEvent(Bundle().apply { putInt("status", fragment.loginType()) }, "pf_click_contactus")
        fragment.mActivity.startFragment(ContactUsFragment())
    }

    /** The account page: contact details, password, genres, devices and the wallet. */
    fun onAccountActionClick() {
        Analytics.tracker?.logEvent(null, "pf_click_account_info")
        fragment.mActivity.startFragment(ProfileFragment.newInstance(ProfileState.ACCOUNT_INFO))
    }

    /**
     * Charges the wallet through the server's payment page. A tap while the charge is asked for
     * cancels it instead.
     */
    fun onWalletClick() {
        Analytics.tracker?.logEvent(Bundle().apply { putString("type", "cash") }, "pf_click_charge")
        val current = fragment.chargeCallback
        // A callback that exists and is not canceled means a charge request is in flight, so this
        // tap stops it and ends the loading state.
        if (current != null && !current.isCanceled) {
            current.cancel()
            fragment.finishLoadingForChargeUrl()
            return
        }
        if (!SessionUtils.isNetworkAvailable()) {
            fragment.mActivity.showNoConnectionWarningToast()
            return
        }
        // A logged-out user gets no message and no loading state.
        if (!SessionUtils.isLoggedIn()) return
        fragment.startLoadingForChargeUrl()
        val callback = GiftCodeCallback(fragment, 1)
        // Stored before the request goes out, so a tap while it runs reaches the cancel branch
        // above.
        fragment.chargeCallback = callback
        val request = PurchaseRequest(
            "",
            0,
            0,
            null,
            !(fragment.mActivity as IMainActivity).isIabProviderInstalled(),
            fragment.restrictedUtiles.isRestricted(),
            fragment.theme().id(),
        )
        (fragment.purchaseRepository as PurchaseRepository).buyBook(request, true, callback)
    }
}
