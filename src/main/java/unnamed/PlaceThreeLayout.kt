/*
 * Holds three measured placeables with their coordinates and places them in order first, second,
 * third when invoked as a placement lambda.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

class PlaceThreeLayout(
    val firstX: Int,
    val firstY: Int,
    val secondX: Int,
    val secondY: Int,
    val thirdX: Int,
    val thirdY: Int,
    val first: Placeable,
    val second: Placeable,
    val third: Placeable
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // placeRelative mirrors x in right-to-left layouts.
            first.placeRelative(firstX, firstY)
            second.placeRelative(secondX, secondY)
            third.placeRelative(thirdX, thirdY)
        }
    }

}
