/*
 * Places a measured child with a graphics layer at an offset the holder computes in the measure
 * scope. holder.isRelative picks relative placement, which mirrors x in right-to-left layouts,
 * over absolute placement, which does not.
 */
package unnamed

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

class OffsetPlacementLambda(
    private val holder: OffsetHolder,
    private val measureScope: MeasureScope,
    private val placeable: Placeable,
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        val offset = holder.offset.invoke(measureScope)
        if (holder.isRelative) {
            with(scope) {
                placeable.placeRelativeWithLayer(offset.x, offset.y)
            }
        } else {
            with(scope) {
                placeable.placeWithLayer(offset.x, offset.y)
            }
        }
    }
}
