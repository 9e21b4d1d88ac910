/*
 * Hands block a flow of the tracker's progress updates and throws IllegalStateException if that
 * flow's start callback never ran before block returned.
 */
package unnamed

class ProgressCollector(
    private val block: suspend (StartNotifyingFlow) -> Unit,
    private val flow: ProgressTracker,
) {
    suspend fun collect() {
        var flag = false
        val progressFlow = StartNotifyingFlow(CoreUtils.asFlow(flow.progressUpdates)) { flag = true }

        block(progressFlow)

        if (!flag) {
            error("You must collect the progress flow")
        }
    }
}
