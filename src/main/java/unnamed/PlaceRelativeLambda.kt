/*
 * Places the child at the origin without a layer, mirrored to the right edge in right-to-left
 * layouts.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

class PlaceRelativeLambda(
    private val placeable: Placeable
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.placeRelative(0, 0)
        }
    }
}
