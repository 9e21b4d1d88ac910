// The scope's lifecycle is internal to the lifecycle library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope

class LifecycleWhenStartedBlock(
    val lifecycleScope: LifecycleCoroutineScope,
    val block: suspend CoroutineScope.() -> Unit
) {
    /**
     * Runs the given [block] once the lifecycle of [lifecycleScope] is at least started.
     */
    suspend fun run() {
        // whenStarted pauses the block while the lifecycle is below STARTED and cancels it on
        // destroy. run returns once the block finishes.
        lifecycleScope.lifecycle.whenStarted(block)
    }

}
