/*
 * A Compose modifier node that pins the nearest PinnableContainer while pinRequested is set. It
 * keeps at most one pinned handle, and repins whenever the observed reads change.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.PinnableContainer;
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode;
import androidx.compose.ui.node.ObserverModifierNode;
import androidx.compose.ui.node.ObserverModifierNodeKt;

public final class ObserverPinnedNode extends Modifier.Node implements CompositionLocalConsumerModifierNode, ObserverModifierNode {
    public boolean pinRequested;
    public PinnableContainer.PinnedHandle pinnedHandle;

    @Override // androidx.compose.ui.node.ObserverModifierNode
    public final void onObservedReadsChanged() {
        final wn5 pinnableContainer = new wn5();
        // The container is read inside observeReads, so a later change to it calls this method
        // again. After the observed block runs, the container is taken from the holder's a field.
        ObserverModifierNodeKt.observeReads(this, new ReadObserver(14, pinnableContainer, this));
        PinnableContainer container = (PinnableContainer) pinnableContainer.a;
        if (this.pinRequested) {
            // The old handle is released before pinning again, so the previous container is never
            // left pinned. A null container leaves the node with no handle.
            PinnableContainer.PinnedHandle pinnedHandle = this.pinnedHandle;
            if (pinnedHandle != null) {
                pinnedHandle.release();
            }
            this.pinnedHandle = container != null ? container.pin() : null;
        }
    }

    @Override // androidx.compose.ui.Modifier.Node
    public final void onReset() {
        // A reset releases any pin and clears the handle, so a reused node starts unpinned.
        PinnableContainer.PinnedHandle pinnedHandle = this.pinnedHandle;
        if (pinnedHandle != null) {
            pinnedHandle.release();
        }
        this.pinnedHandle = null;
    }
}
