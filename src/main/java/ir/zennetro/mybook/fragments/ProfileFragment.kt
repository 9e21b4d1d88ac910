/*
 * Draws the profile tab, or a fixed page of it when ARG_SCREEN names one, as a RecyclerView of
 * rows that the base class fills. loginState is IdleAccountState until refreshAccount sets
 * LoadingAccountState. It becomes LoadedAccountState with the returned account, or idle again on
 * error, and accountLoginState exposes it to the rows. Every account event resets it to idle and,
 * on the tab, fetches again. Badge events only recount unseen notifications from the local
 * database.
 */
package ir.zennetro.mybook.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import unnamed.AccountLoginState
import unnamed.BadgeChangedEvent
import unnamed.HeaderAction
import unnamed.IdleAccountState
import unnamed.LoadedAccountState
import unnamed.LoadingAccountState
import unnamed.LoginEvent
import unnamed.LogoutEvent
import unnamed.ProfileCallback
import unnamed.ProfileRow
import unnamed.ProfileRowId
import unnamed.ProfileState
import unnamed.SessionInfoHolder
import unnamed.UserChangedEvent
import unnamed.UserInfoChangedEvent

/**
 * The profile tab (signed in or out), and the account, settings and my-activity pages it opens
 * (ARG_SCREEN). The tab asks the server for a fresh copy of the account when it is shown signed in;
 * sign-in, sign-out, a change of the account (a subscription sync, the user's details) and notification changes
 * draw it again.
 */
@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    /**
     * Null means the tab itself; a page given through ARG_SCREEN stays fixed and never fetches the
     * account.
     */
    private var screen: ProfileState? = null
    private var loginState: AccountLoginState = IdleAccountState

    /**
     * A fixed page wins; otherwise the tab picks LOGGED_IN or LOGGED_OUT from the session at the
     * moment of the call.
     */
    override fun currentState(): ProfileState =
        screen ?: if (isLoggedIn()) ProfileState.LOGGED_IN else ProfileState.LOGGED_OUT

    override fun accountLoginState(): AccountLoginState = loginState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ProfileState.valueOf throws IllegalArgumentException when the stored name is not a
        // constant, so the argument should come from newInstance.
        screen = arguments?.getString(ARG_SCREEN)?.let { ProfileState.valueOf(it) }
        // Subscribed once per creation rather than per start, so these handlers can run while the
        // view is not shown; that is why onAccountChanged checks isAdded before it draws.
        compositeEventJob.add(eventFlowBus.subscribe(LoginEvent::class.java).collect { onAccountChanged() })
        compositeEventJob.add(eventFlowBus.subscribe(LogoutEvent::class.java).collect { onAccountChanged() })
        compositeEventJob.add(eventFlowBus.subscribe(UserChangedEvent::class.java).collect { onAccountChanged() })
        compositeEventJob.add(eventFlowBus.subscribe(UserInfoChangedEvent::class.java).collect { onAccountChanged() })
        compositeEventJob.add(eventFlowBus.subscribe(BadgeChangedEvent::class.java).collect { refreshBadge() })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setupRowList(list)
        return list
    }

    override fun onStart() {
        super.onStart()
        fillContent(calledFromOnStart = true)
        refreshBadge()
        render()
        // Only from idle, so a fetch that is already running or already loaded is not started
        // again each time the tab comes back.
        if (screen == null && isLoggedIn() && loginState === IdleAccountState) refreshAccount()
    }

    private fun onAccountChanged() {
        // Reset first so the account loaded before the change is no longer shown as the current
        // one.
        loginState = IdleAccountState
        if (isAdded) {
            render()
            if (screen == null && isLoggedIn()) refreshAccount()
        }
    }

    /** Whether the user has notifications not seen yet (the header's notifications icon). */
    private fun refreshBadge() {
        // Signed out always gives false without touching the database; signed in counts unseen
        // rows for the account id, so a count of 0 clears the icon and 3 shows it.
        unseenNotifications = isLoggedIn() &&
            repository.dbRepository.countUnseen(commonServiceProxy.getAccountInfo().id) > 0
        notifyRowsChanged()
    }

    /** Asks the server for the account; the answer is kept by the repository and drawn. */
    private fun refreshAccount() {
        loginState = LoadingAccountState
        notifyRowsChanged()
        repository.api.refreshUserProfile(object : ProfileCallback() {
            override fun onSuccess(response: Any?) {
                // If the answer is not a SessionInfoHolder or carries no account, the account the
                // proxy already holds is used instead.
                loginState = LoadedAccountState((response as? SessionInfoHolder)?.account ?: commonServiceProxy.getAccountInfo())
                // The state is kept even when the fragment has gone; only the drawing waits for
                // isAdded.
                if (isAdded) render()
            }

            override fun onError(message: String?) {
                // Back to idle, so the next onStart asks the server again.
                loginState = IdleAccountState
                notifyRowsChanged()
            }
        })
    }

    /** The settings and my-activity rows open those pages. */
    override fun onScreenRowClick(row: ProfileRow) {
        when (row.id) {
            ProfileRowId.SETTINGS -> mActivity.startFragment(newInstance(ProfileState.SETTINGS))
            ProfileRowId.MY_ACTIVITY -> mActivity.startFragment(newInstance(ProfileState.MY_ACTIVITY))
            else -> Unit
        }
    }

    /** The avatar and its camera icon open the account tab's page (AccountFragment): the avatar, the account and the wallet. */
    override fun onScreenHeaderClick(action: HeaderAction, view: View) {
        mActivity.startFragment(AccountFragment())
    }

    companion object {
        const val ARG_SCREEN = "PROFILE_SCREEN"

        /** A page of the profile (ACCOUNT_INFO, SETTINGS, MY_ACTIVITY). */
        @JvmStatic
        fun newInstance(screen: ProfileState): ProfileFragment {
            val fragment = ProfileFragment()
            fragment.arguments = Bundle().apply { putString(ARG_SCREEN, screen.name) }
            return fragment
        }
    }
}
