/*
 * Exposes the recomposer's suspending recompose-and-apply loop as an extension function.
 */
package unnamed

import androidx.compose.runtime.Recomposer

suspend fun Recomposer.runRecomposer() {
    runRecomposeAndApplyChanges()
}
