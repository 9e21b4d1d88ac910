/*
 * Runs a transform block while marking the state as transforming; the finally clears the flag even
 * when the block throws or is cancelled.
 */
package unnamed

import androidx.compose.foundation.gestures.TransformScope

class TransformGestureCoroutine(
    private val transformState: TransformState,
    private val block: suspend TransformScope.() -> Unit
) {
    suspend fun run(scope: TransformScope) {
        transformState.isTransformingState.value = true
        try {
            scope.block()
        } finally {
            transformState.isTransformingState.value = false
        }
    }
}
