@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.os.Build
import android.view.inputmethod.InputMethodManager

import androidx.compose.animation.core.durationScale
import androidx.compose.foundation.gestures.DraggableNode
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.requestFocus
import androidx.compose.ui.layout.IntermediateLayoutModifierNode
import androidx.compose.ui.modifier.ModifierLocalManager
import androidx.compose.ui.text.input.InputMethodManagerImpl
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavInflater
import androidx.navigation.compose.createNavController
import androidx.sqlite.db.SupportSQLiteCompat
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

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

import kotlinx.coroutines.CoroutineScope

import java.io.File

/**
 * Shared provider; [switching_field] selects which value is produced from [owner].
 */
class ProviderSwitchLambda(
    private val owner: Any,
    private val switching_field: Int
) : () -> Any? {

    /**
     * owner must have the type cast for switching_field, or a ClassCastException is thrown. Any
     * value outside 0 to 28, negatives included, treats owner as a NavHostController.
     */
    override fun invoke(): Any? {
        return when (switching_field) {
            0 -> (owner as DraggableNode).startDragImmediately.invoke()
            1 -> {
                val duplicateAccountBottomSheet = owner as DuplicateAccountBottomSheet
                // Missing arguments throw IllegalStateException instead of returning null.
                duplicateAccountBottomSheet.arguments
                    ?: throw IllegalStateException("Fragment $duplicateAccountBottomSheet has null arguments")
            }
            2 -> {
                (owner as FocusTargetNode).fetchFocusProperties()
                // Side-effect cases return Unit, so the caller gets a value from every branch.
                Unit
            }
            3 -> (owner as FocusRequesterHandle).requestFocus()
            4 -> {
                val frameworkSQLiteOpenHelper = owner as FrameworkSQLiteOpenHelper
                val frameworkOpenHelper: androidx.sqlite.db.framework.a
                // The no-backup directory is used only from API 23, with a non-null name (a null
                // name means an in-memory database) and useNoBackupDirectory set. Otherwise the
                // bare name is passed through.
                if (Build.VERSION.SDK_INT >= 23 && frameworkSQLiteOpenHelper.name != null &&
                    frameworkSQLiteOpenHelper.useNoBackupDirectory
                ) {
                    // The name is resolved inside the no-backup files directory and passed on as
                    // an absolute path.
                    val noBackupFilesDir = SupportSQLiteCompat.Api21Impl.getNoBackupFilesDir(frameworkSQLiteOpenHelper.context)
                    val file = File(noBackupFilesDir, frameworkSQLiteOpenHelper.name)
                    frameworkOpenHelper = androidx.sqlite.db.framework.a(
                        frameworkSQLiteOpenHelper.context,
                        file.absolutePath,
                        DatabaseHolder(),
                        frameworkSQLiteOpenHelper.callback,
                        frameworkSQLiteOpenHelper.allowDataLossOnRecovery
                    )
                } else {
                    frameworkOpenHelper = androidx.sqlite.db.framework.a(
                        frameworkSQLiteOpenHelper.context,
                        frameworkSQLiteOpenHelper.name,
                        DatabaseHolder(),
                        frameworkSQLiteOpenHelper.callback,
                        frameworkSQLiteOpenHelper.allowDataLossOnRecovery
                    )
                }
                // The write-ahead logging flag is copied onto whichever helper was built.
                SupportSQLiteCompat.Api16Impl.setWriteAheadLoggingEnabled(
                    frameworkOpenHelper,
                    frameworkSQLiteOpenHelper.writeAheadLoggingEnabled
                )
                frameworkOpenHelper
            }
            5 -> (owner as OwnerProducerLambda).invoke() as ViewModelStoreOwner
            6 -> {
                // Nothing happens unless the player service is running and has an active book.
                if (AudioPlayerService.serviceRunning) {
                    val indexStickyItemView = owner as IndexStickyItemView
                    val activeBook = indexStickyItemView.parentFragment.parentActivity.playerService.activeBook
                    if (activeBook != null) {
                        val playerIndexFragment = indexStickyItemView.parentFragment
                        // Order: restart the player service, select the active book's file, then
                        // hide the sticky view.
                        playerIndexFragment.parentActivity.restartPlayerService()
                        playerIndexFragment.setSelectedItemFile(indexStickyItemView.toFile(activeBook))
                        indexStickyItemView.setStickyVisible(false)
                    }
                }
                Unit
            }
            7 -> (owner as CoroutineScope).coroutineContext.durationScale
            // "input_method" is the system service name for the InputMethodManager.
            8 -> (owner as InputMethodManagerImpl).view.context
                .getSystemService("input_method") as InputMethodManager
            // The coordinator must already be attached; the !! throws otherwise.
            9 -> (owner as IntermediateLayoutModifierNode).coordinator!!
            10 -> owner as InvitationFragment
            // Cases 11, 13, 16 and 21 expect a nested lambda whose result is a
            // ViewModelStoreOwner, such as the fragments returned by cases 10, 12, 15 and 20.
            11 -> (owner as ProviderSwitchLambda).invoke() as ViewModelStoreOwner
            12 -> owner as InvitationHistoryFragment
            13 -> (owner as ProviderSwitchLambda).invoke() as ViewModelStoreOwner
            14 -> {
                val invitationHistoryViewModel = owner as InvitationHistoryViewModel
                InvitationPageSource(
                    invitationHistoryViewModel.repository,
                    invitationHistoryViewModel.totalPrizeListener
                )
            }
            15 -> owner as InvitationLinkFragment
            16 -> (owner as ProviderSwitchLambda).invoke() as ViewModelStoreOwner
            17 -> owner as LazyLayoutItemProvider
            18 -> (owner as LazyLayoutSemanticState).currentPosition
            19 -> {
                val emptyState = EmptyStateMap.INSTANCE
                RegistryStateHolder(owner as SaveableStateRegistry, emptyState)
            }
            20 -> owner as LibraryFragment
            21 -> (owner as ProviderSwitchLambda).invoke() as ViewModelStoreOwner
            22 -> {
                val libraryViewModel = owner as LibraryViewModel
                LibraryObserver(libraryViewModel)
            }
            23 -> (owner as StoreOwnerLambda).invoke() as ViewModelStoreOwner
            24 -> {
                (owner as ActionRunnable).invoke()
                // The action runs first, then true is returned.
                true
            }
            25 -> {
                (owner as ModifierLocalManager).triggerUpdates()
                Unit
            }
            26 -> {
                val multipleDeviceBottomSheet = owner as MultipleDeviceBottomSheet
                multipleDeviceBottomSheet.arguments
                    ?: throw IllegalStateException("Fragment $multipleDeviceBottomSheet has null arguments")
            }
            27 -> {
                val navController2 = owner as NavController
                val navInflater = navController2.inflater
                // The controller's own inflater is reused; a new one is built only when it is
                // null.
                navInflater ?: NavInflater(navController2.context, navController2._navigatorProvider)
            }
            28 -> createNavController(owner as Context)
            else -> {
                (owner as NavHostController).popBackStack()
                Unit
            }
        }
    }
}
