/*
 * Compose modifier node that hands each placement's coordinates to onPlacedCallback and leaves
 * remeasure handling to the shared default.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.LayoutAwareModifierNode;

public final class OnPlacedModifierNode extends Modifier.Node implements LayoutAwareModifierNode {
    public ValueCallback onPlacedCallback;

    @Override
    public final void onPlaced(LayoutCoordinates layoutCoordinates) {
        Intrinsics.checkNotNullParameter(layoutCoordinates, "coordinates");
        // onPlacedCallback must be set before the node is placed; a null callback throws
        // NullPointerException here.
        onPlacedCallback.invoke(layoutCoordinates);
    }

    @Override
    public final void onRemeasured_ozmzZPI(long j) {
        LayoutAwareNodeDefaults.onRemeasured(this, j);
    }
}
