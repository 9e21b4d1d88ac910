/*
 * Sets the Dp animatable straight to valueDp in dp, with no animation.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

suspend fun snapToDp(alpha: Animatable<Dp, *>, valueDp: Float) {
    alpha.snapTo(valueDp.dp)
}
