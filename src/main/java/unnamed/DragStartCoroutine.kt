/*
 * Claims the draggable state with a zero-distance drag at user-input priority, then invokes the
 * callback.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.runtime.State

class DragStartCoroutine(
    private val draggableState: DraggableState,
    private val callbackState: State<() -> Unit>
) {
    suspend fun run() {
        draggableState.drag(MutatePriority.UserInput) {
            dragBy(0f)
        }
        // The callback is read from the state only now, after the drag finishes, so the newest
        // lambda runs.
        callbackState.value.invoke()
    }
}
