/*
 * Acts as one zero-argument function whose result depends on switching_field, with owner cast to
 * the type that case expects. Some cases return owner itself as a fragment. Others return fragment
 * arguments, a ViewModelStoreOwner from a nested lambda, a new paging source or observer built
 * from a view model, or Unit after a side effect. If owner has the wrong type for the code, the
 * cast throws ClassCastException.
 */
package unnamed

import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavHostController

import ir.zennetro.mybook.invitation.history.InvitationHistoryFragment
import ir.zennetro.mybook.invitation.history.InvitationHistoryViewModel
import ir.zennetro.mybook.invitation.history.InvitationPageSource
import ir.zennetro.mybook.invitation.link.InvitationLinkFragment
import ir.zennetro.mybook.invitation.main.InvitationFragment
import ir.privazo.library.fragment.library.LibraryFragment
import ir.privazo.library.fragment.library.LibraryViewModel
import ir.privazo.player.service.AudioPlayerService
import ir.privazo.player.ui.view.IndexStickyItemView
import ir.privazo.register.bottomSheet.DuplicateAccountBottomSheet
import ir.privazo.register.bottomSheet.MultipleDeviceBottomSheet

/**
 * Shared provider; [switching_field] selects which value is produced from [owner].
 */
class ProviderSwitchLambda(
    private val owner: Any,
    private val switching_field: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // Any code without its own branch, such as 2 or 7, falls to else. There owner must be a
        // NavHostController, its back stack is popped, the Boolean result is dropped and Unit is
        // returned.
        return when (switching_field) {
            1 -> {
                // Arguments are required, and a null bundle throws IllegalStateException naming
                // the fragment.
                val duplicateAccountBottomSheet = owner as DuplicateAccountBottomSheet
                duplicateAccountBottomSheet.arguments
                    ?: throw IllegalStateException("Fragment $duplicateAccountBottomSheet has null arguments")
            }
            // The nested lambda's result must itself be a ViewModelStoreOwner, or the cast throws.
            // Codes 11, 13, 16 and 21 follow the same pattern through another
            // ProviderSwitchLambda, and code 23 through a StoreOwnerLambda.
            5 -> (owner as OwnerProducerLambda).invoke() as ViewModelStoreOwner
            6 -> {
                // The branch acts only when the service is running and has an active book. Then it
                // restarts the service, selects the file for that book and hides the sticky view.
                // Either way it returns Unit.
                if (AudioPlayerService.serviceRunning) {
                    val indexStickyItemView = owner as IndexStickyItemView
                    val activeBook = indexStickyItemView.parentFragment.parentActivity.playerService.activeBook
                    if (activeBook != null) {
                        val playerIndexFragment = indexStickyItemView.parentFragment
                        playerIndexFragment.parentActivity.restartPlayerService()
                        playerIndexFragment.setSelectedItemFile(indexStickyItemView.toFile(activeBook))
                        indexStickyItemView.setStickyVisible(false)
                    }
                }
                Unit
            }
            10 -> owner as InvitationFragment
            11 -> (owner as ProviderSwitchLambda).invoke() as ViewModelStoreOwner
            12 -> owner as InvitationHistoryFragment
            13 -> (owner as ProviderSwitchLambda).invoke() as ViewModelStoreOwner
            14 -> {
                val invitationHistoryViewModel = owner as InvitationHistoryViewModel
                // Each call builds a new page source from the view model's repository and
                // total-prize listener, so no source is reused between calls.
                InvitationPageSource(
                    invitationHistoryViewModel.repository,
                    invitationHistoryViewModel.totalPrizeListener
                )
            }
            15 -> owner as InvitationLinkFragment
            16 -> (owner as ProviderSwitchLambda).invoke() as ViewModelStoreOwner
            20 -> owner as LibraryFragment
            21 -> (owner as ProviderSwitchLambda).invoke() as ViewModelStoreOwner
            22 -> {
                val libraryViewModel = owner as LibraryViewModel
                // Each call wraps the view model in a new LibraryObserver.
                LibraryObserver(libraryViewModel)
            }
            23 -> (owner as StoreOwnerLambda).invoke() as ViewModelStoreOwner
            26 -> {
                val multipleDeviceBottomSheet = owner as MultipleDeviceBottomSheet
                multipleDeviceBottomSheet.arguments
                    ?: throw IllegalStateException("Fragment $multipleDeviceBottomSheet has null arguments")
            }
            else -> {
                (owner as NavHostController).popBackStack()
                Unit
            }
        }
    }
}
