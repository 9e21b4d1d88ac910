/*
 * Runs a draggable node's pointer loop. It waits for a press that passes touch slop, follows the
 * drag, and reports the end of the drag to the node's channel as either a stop with velocity or a
 * cancellation. Every way out of a started drag sends an event, including failures, before the
 * loop waits for the next press or exits.
 */
package unnamed

import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.DraggableNode
import androidx.compose.foundation.gestures.awaitDownAndSlop
import androidx.compose.foundation.gestures.awaitDrag
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

suspend fun AwaitPointerEventScope.awaitDragGestures(
    draggableState: DraggableNode,
    coroutineScope: CoroutineScope,
) {
    while (coroutineScope.isActive) {
        // A null result means no drag started from this press, so the loop waits for the next one.
        val (pointerInputChange, overSlop) = awaitDownAndSlop(
            draggableState._canDrag,
            draggableState._startDragImmediately,
            draggableState.velocityTracker,
            draggableState.orientation
        ) ?: continue

        val dragSuccess = try {
            awaitDrag(
                pointerInputChange,
                overSlop,
                draggableState.velocityTracker,
                draggableState.channel,
                draggableState.reverseDirection,
                draggableState.orientation
            )
        } catch (cancellation: CancellationException) {
            // The drag is reported as cancelled; the loop only goes on while the scope is active
            if (!coroutineScope.isActive) {
                draggableState.channel.trySend(DragEvent.DragCancelled)
                throw cancellation
            }
            draggableState.channel.trySend(DragEvent.DragCancelled)
            continue
        } catch (error: Throwable) {
            // Other failures still close out the drag with a cancellation before propagating.
            draggableState.channel.trySend(DragEvent.DragCancelled)
            throw error
        }

        val dragEvent = if (dragSuccess) {
            // Velocity is read and then the tracker is reset so the next gesture starts fresh.
            // With reverseDirection, a velocity of (100, 0) is sent as (-100, 0).
            val velocity = draggableState.velocityTracker.calculateVelocity()
            draggableState.velocityTracker.resetTracking()

            DragEvent.DragStopped(
                velocity * (if (draggableState.reverseDirection) -1f else 1f)
            )
        } else {
            DragEvent.DragCancelled
        }

        // trySend does not suspend; if the channel cannot accept the event, the event is dropped.
        draggableState.channel.trySend(dragEvent)
    }
}
