/*
 * Calls the holder's handler as a suspend function of the collector and the event, passing both
 * unchanged.
 */
package unnamed

class HolderInvokeCoroutine(
    private val holder: HandlerHolder,
    private val scope: ValueCollector,
    private val event: Any?
) {
    suspend fun run() {
        @Suppress("UNCHECKED_CAST")
        (holder.handler as suspend (ValueCollector, Any?) -> Any?).invoke(scope, event)
    }
}
