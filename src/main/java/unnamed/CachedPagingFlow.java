/*
 * Wraps a PagingData's event flow in a CachedPageEventFlow bound to the given scope. Any supplied
 * ActiveFlowTracker is told about the new cached flow before the flow is stored. A null tracker
 * simply skips that notification.
 */
package unnamed;

import androidx.paging.ActiveFlowTracker;
import androidx.paging.CachedPageEventFlow;
import androidx.paging.PagingData;

public final class CachedPagingFlow {
    public final ActiveFlowTracker activeFlowTracker;
    public final CachedPageEventFlow cachedEventFlow;
    public final f61 scope;
    public final PagingData pagingData;

    public CachedPagingFlow(f61 scope, PagingData pagingData, ActiveFlowTracker activeFlowTracker) {
        ha3.n(scope, "scope");
        ha3.n(pagingData, "parent");
        this.scope = scope;
        this.pagingData = pagingData;
        this.activeFlowTracker = activeFlowTracker;
        CachedPageEventFlow cachedPageEventFlow = new CachedPageEventFlow(pagingData.getFlow$paging_common(), scope);
        if (activeFlowTracker != null) {
            activeFlowTracker.onNewCachedEventFlow(cachedPageEventFlow);
        }
        this.cachedEventFlow = cachedPageEventFlow;
    }
}
