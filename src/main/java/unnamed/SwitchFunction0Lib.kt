/*
 * Bundles many zero-argument actions into one function type. Each instance keeps a target object
 * and an id, and invoke casts the target to the type its branch needs, then reads or acts on
 * internal members that the file-level suppression makes reachable. Most branches are a single
 * read or call: id 7 builds a multimap, id 23 registers a data store file under a shared lock, and
 * id 25 runs the notification loop in sendNotifications. The state touched here belongs to the
 * targets: the observer's scope maps and sending flag, and the data store companion's set of
 * active files.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

// Library half of the R8-merged SwitchFunction0: Compose runtime/ui/material3 internals (snapshot observer
// notifications, nested scroll, node coordinators, popups, subcompose, swipeable anchors), paging, Room, DataStore,
// TLS peer certificates, saved-state handles. Left out of the build; the real libraries do this work.
package unnamed

import androidx.compose.material3.SwipeableState
import androidx.compose.runtime.KeyInfo
import androidx.compose.runtime.joinedKey
import androidx.compose.runtime.multiMap
import androidx.compose.runtime.put
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollNode
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.window.PopupLayout
import androidx.datastore.core.SingleProcessDataStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM
import androidx.paging.PagingDataDiffer
import androidx.room.SharedSQLiteStatement
import java.io.File
import java.security.cert.X509Certificate

/**
 * Runs one zero-argument action chosen by id. The target must have the type that branch casts to,
 * or the cast throws ClassCastException.
 */
public class SwitchFunction0(val target: Any, val id: Int) : () -> Any? {

    // Delivers pending change notifications to every observed scope map until no changes remain.
    private fun sendNotifications(): Any {
        // Repeats while drainChanges reports new changes, so changes that arrive during a pass
        // still get delivered.
        do {
            // The target is cast again on every pass; a target that is not a SnapshotStateObserver
            // throws here.
            val observer = this.target as SnapshotStateObserver
            // Sending holds the lock on observedScopeMaps. Other users of that lock are blocked
            // until every callback has returned.
            synchronized(observer.observedScopeMaps) {
                // Prevents a callback from starting a nested send. A pass that finds the flag
                // already set only drains changes.
                if (!observer.sendingNotifications) {
                    observer.sendingNotifications = true
                    try {
                        // Only slots below size are read; any later entries in content are
                        // ignored.
                        val scopeMaps = observer.observedScopeMaps
                        val size: Int = scopeMaps.size
                        if (size > 0) {
                            val content = scopeMaps.content
                            // The do-while is reached only when size is positive, so index 0
                            // always exists.
                            var index: Int = 0
                            do {
                                val scopeMap = content[index] as androidx.compose.runtime.snapshots.g
                                val invalidated = scopeMap.g
                                val values = invalidated.values
                                // The count is read once, before delivery starts.
                                val count: Int = invalidated.size
                                for (i in 0 until count) {
                                    scopeMap.a.invoke(values[i] as Any)
                                }
                                // Cleared only after every value of this map was delivered. A
                                // throwing callback leaves the set uncleared.
                                invalidated.clear()
                            } while (++index < size)
                        }
                    } finally {
                        // Reset in finally, so a throwing callback does not block later
                        // notification passes.
                        observer.sendingNotifications = false
                    }
                }
            }
        } while ((this.target as SnapshotStateObserver).drainChanges())
        // Returns Unit so the result fits the Any? that invoke returns.
        return Unit
    }

    public override fun invoke(): Any? {
        // Each call casts target again for the chosen branch. Branches that run for their effect
        // return Unit, and the rest return what they read.
        when (id) {
            0 -> {
                var dispatcher: NestedScrollDispatcher = this.target as NestedScrollDispatcher
                return dispatcher.scope
            }

            1 -> {
                var node: NestedScrollNode = this.target as NestedScrollNode
                return node.nestedCoroutineScope
            }

            2 -> {
                var coordinator: NodeCoordinator = this.target as NodeCoordinator
                // Invalidates the layer of the wrapping coordinator, not this one's. Nothing
                // happens when this coordinator is outermost.
                var wrapped: NodeCoordinator? = coordinator.wrappedBy
                if (wrapped != null) {
                    wrapped.invalidateLayer()
                }
                return Unit
            }

            4 -> {
                var differ: PagingDataDiffer<*> = this.target as PagingDataDiffer<*>
                // tryEmit never suspends, so this is callable from a plain lambda. Its result is
                // ignored.
                differ._onPagesUpdatedFlow.tryEmit(Unit)
                return Unit
            }

            7 -> {
                // A multiMap keeps KeyInfos that share a joinedKey, in list order.
                val keyMap = multiMap<Any, KeyInfo>()
                // Example: three KeyInfos where the first and third share a joinedKey give one key
                // holding the first and third, and another key holding the second.
                val holder: KeyInfoHolder = this.target as KeyInfoHolder
                var index: Int = 0
                val size: Int = holder.keyInfos.size
                while (index < size) {
                    // Elements are read by index and must be KeyInfo, or the cast throws.
                    val element: KeyInfo = holder.keyInfos.get(index) as KeyInfo
                    keyMap.put(element.joinedKey, element)
                    index++
                }
                // The map is built fresh on every call.
                return keyMap
            }

            9 -> {
                var popup: PopupLayout = this.target as PopupLayout
                // True only once both the parent coordinates and the content size are known.
                return popup.parentLayoutCoordinates != null && popup.popupContentSize != null
            }

            10 -> {
                // Same readiness rule as branch 9, read from the position state's two values
                // instead of the popup's own fields.
                var state: PopupPositionState = this.target as PopupPositionState
                return state.parentBounds.value != null && state.contentSize.value != null
            }

            11 -> {
                var connection: TlsConnection = this.target as TlsConnection
                // Throws NullPointerException when no handshake is present. Every peer certificate
                // must be an X509Certificate.
                return connection.handshake!!.peerCertificates().map { it as X509Certificate }
            }

            14 -> {
                // Reads this extension property of the owner, which yields its saved-state handles
                // view model.
                return (this.target as ViewModelStoreOwner).savedStateHandlesVM
            }

            15 -> {
                (this.target as FocusRequester).requestFocus()
                // Always returns true, whether or not focus was granted.
                return true
            }

            21 -> {
                // Each call returns a newly created statement rather than the shared one, so the
                // caller owns it.
                return (this.target as SharedSQLiteStatement).createNewStatement()
            }

            23 -> {
                // produceFile is called on every run of this branch, and the absolute path, not
                // the File, is what gets compared.
                var file: File = (this.target as SingleProcessDataStore<*>).produceFile.invoke()
                var absolutePath: String = file.getAbsolutePath()
                val companion: SingleProcessDataStore.Companion = SingleProcessDataStore.Companion
                // The check and the add share one lock, so two stores cannot both claim the same
                // absolute path.
                synchronized(companion.activeFilesLock) {
                    // check throws IllegalStateException with this message when the path is
                    // already registered, and nothing is added then.
                    check(!companion.activeFiles.contains(absolutePath)) { "There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)." }
                    companion.activeFiles.add(absolutePath)
                    // Returning inside synchronized still releases the lock.
                    return file
                }
            }

            25 -> {
                // Delegates to the notification loop above, which returns Unit.
                return sendNotifications()
            }

            26 -> {
                var layoutState: SubcomposeLayoutState = this.target as SubcomposeLayoutState
                layoutState.forceRecomposeChildren()
                return Unit
            }

            else -> {
                // Catches every id not listed above, including negative ids, and treats the target
                // as a SwipeableState.
                var swipeableState: SwipeableState<*> = this.target as SwipeableState<*>
                // Reads the anchors at call time, so a later change needs another invoke to be
                // seen.
                return swipeableState.anchors
            }
        }
    }

}
