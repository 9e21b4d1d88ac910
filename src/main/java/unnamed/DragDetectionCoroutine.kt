package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange

/**
 * Implements a drag gesture detector that starts once the pointer has moved past the touch slop.
 */
class DragDetectionCoroutine(
    val onCancelled: () -> Unit,
    val onFinished: () -> Unit,
    val onPositionChanged: (positionChange: Offset) -> Unit,
    val onDragStep: (
        change: PointerInputChange,
        dragAmount: Offset
    ) -> Unit
) {
    /**
     * @param scope The given [AwaitPointerEventScope] for this suspended function
     */
    suspend fun run(
        scope: AwaitPointerEventScope
    ) {
        // A down already consumed elsewhere still starts detection, since an unconsumed down is
        // not required.
        val down = scope.awaitFirstDown(false)
        var overSlop = Offset.Zero
        var dragStart: PointerInputChange?

        // Wait again for the slop while the change that crossed it was left unconsumed.
        do {
            dragStart = scope.awaitTouchSlopOrCancellation(down.id) { change, over ->
                change.consume()
                // The distance past the slop becomes the first drag amount, so the movement that
                // crossed it is not lost.
                overSlop = over
            }
        } while (dragStart != null && !dragStart.isConsumed)

        // A pointer lifted or cancelled before crossing the slop triggers no callback, not even
        // onCancelled.
        if (dragStart != null) {
            onPositionChanged(dragStart.position)
            onDragStep(dragStart, overSlop)

            // Perform the rest of the drag gesture.
            if (
                scope.drag(dragStart.id) {
                    onDragStep(it, it.positionChange())
                }
            ) {
                onFinished()
            } else {
                onCancelled()
            }
        }
    }
}
