/*
 * Holds one measured placeable and its offset, and places it when invoked as a placement lambda.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

class PlaceSingleLayout(
    val placeable: Placeable,
    val position: IntOffset
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // Unlike placeRelative, place does not mirror the offset in right-to-left layouts.
            placeable.place(position)
        }
    }

}
