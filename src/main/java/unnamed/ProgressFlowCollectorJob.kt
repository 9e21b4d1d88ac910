/*
 * Forwards each Int the flow emits to the collector, suspending until the flow completes.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

internal suspend fun ProgressFlow(flow: Flow<Int>, downloadPdfListener: AsyncDownloader.ProgressCollector) {
    flow.collect {
        downloadPdfListener.collect(it)
    }
}
