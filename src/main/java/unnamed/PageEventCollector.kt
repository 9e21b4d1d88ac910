// PageEvent and SimpleProducerScope are internal to the paging library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.paging.PageEvent
import androidx.paging.SimpleProducerScope

import kotlinx.coroutines.channels.ClosedSendChannelException

class PageEventCollector(
    val channelScope: SimpleProducerScope<PageEvent<Object>>,
    val mode: Int
) : DispatcherContext {
    override suspend fun emit(value: Any?) {
        // Mode 0 lets ClosedSendChannelException reach the caller, while any other mode drops the
        // event.
        when (mode) {
            0 -> channelScope.send(value as PageEvent<Object>)
            else -> this.sendEvent(value as PageEvent<Object>)
        }
    }

    suspend fun sendEvent(event: PageEvent<Object>) {
        try {
            // send may suspend until the channel accepts the event.
            channelScope.send(event)
        } catch (e: ClosedSendChannelException) {
            // Events sent after the channel closed are dropped.
        }
    }
}
