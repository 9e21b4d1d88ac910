/*
 * Runs the block on a MutableStateScope built from the mutable state and the caller's coroutine
 * context, so the block works with that state and inherits the context.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class StateScopedCoroutine<T>(
    private val block: suspend MutableStateScope<T>.() -> Unit,
    private val state: MutableState<T>
) {
    suspend fun run(scope: CoroutineScope) {
        val newScope = MutableStateScope(state, scope.coroutineContext)
        newScope.block()
    }
}
