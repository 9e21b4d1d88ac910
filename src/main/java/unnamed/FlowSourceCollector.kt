/*
 * Builds a flow from the source for the given scope, then passes it with the context and a true
 * flag to FlowCollectHelper.emitAll.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class FlowSourceCollector(
    private val context: DispatcherContext,
    private val source: FlowProvider
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val flow = source.produce(scope)
        FlowCollectHelper.emitAll(context, flow, true)
    }
}
