/*
 * Produces one value per call from a single owner, with the integer fixed at construction choosing
 * both the cast applied to owner and what is computed from it. The cases reach into Compose
 * gesture, focus, lazy layout, saveable state and modifier-local internals, a SQLite open helper
 * and Navigation; the file-wide suppression of invisible-member errors lets the code reach those
 * internals. Some cases build a new object on every call (the SQLite helper, the state holder, the
 * nav controller), some read a current value, and some run an action for its effect and return
 * Unit or true. Neither owner nor the selector changes after construction, so an instance takes
 * the same branch every time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

// Library half of the R8-merged ProviderSwitchLambda: Compose foundation/ui internals (draggable, focus, lazy
// layout, modifier locals, input method), SQLite open helper, Navigation controller factories. Left out of the build;
// the real libraries do this work.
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
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.compose.createNavController
import androidx.sqlite.db.SupportSQLiteCompat
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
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
            // Returns whatever the node's startDragImmediately function yields when called.
            0 -> (owner as DraggableNode).startDragImmediately.invoke()
            2 -> {
                (owner as FocusTargetNode).fetchFocusProperties()
                // Side-effect cases return Unit, so the caller gets a value from every branch.
                Unit
            }
            3 -> (owner as FocusRequesterHandle).requestFocus()
            4 -> {
                // The cast is the only check. Fields of the given helper are read but never
                // changed.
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
                    // For example, the name notes.db becomes the absolute path of notes.db inside
                    // the no-backup directory, and a name holding a path separator resolves below
                    // that directory.
                    val file = File(noBackupFilesDir, frameworkSQLiteOpenHelper.name)
                    // Each call creates a new DatabaseHolder, so helpers from separate invocations
                    // never share one.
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
                // Each call returns a new helper, so invoking twice gives two helpers over the
                // same database name.
                frameworkOpenHelper
            }
            // Reads the duration scale from the scope's current coroutine context.
            7 -> (owner as CoroutineScope).coroutineContext.durationScale
            // "input_method" is the system service name for the InputMethodManager.
            8 -> (owner as InputMethodManagerImpl).view.context
                .getSystemService("input_method") as InputMethodManager
            // The coordinator must already be attached; the !! throws otherwise.
            9 -> (owner as IntermediateLayoutModifierNode).coordinator!!
            // Returns owner itself, checked only by the cast.
            17 -> owner as LazyLayoutItemProvider
            18 -> (owner as LazyLayoutSemanticState).currentPosition
            19 -> {
                val emptyState = EmptyStateMap.INSTANCE
                // A new holder is built per call, always paired with the shared
                // EmptyStateMap.INSTANCE.
                RegistryStateHolder(owner as SaveableStateRegistry, emptyState)
            }
            24 -> {
                (owner as ActionRunnable).invoke()
                // The action runs first, then true is returned.
                true
            }
            25 -> {
                (owner as ModifierLocalManager).triggerUpdates()
                Unit
            }
            27 -> {
                // An existing inflater is returned as is, so repeated calls share it. A null one
                // leads to a new NavInflater that this call does not store, so each call while it
                // stays null builds another.
                val navController2 = owner as NavController
                val navInflater = navController2.inflater
                // The controller's own inflater is reused; a new one is built only when it is
                // null.
                navInflater ?: NavInflater(navController2.context, navController2._navigatorProvider)
            }
            // Builds a new controller for the context on every call, and nothing here keeps it.
            28 -> createNavController(owner as Context)
        }
    }
}
