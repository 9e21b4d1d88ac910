/*
 * Emits one given focus interaction into a mutable interaction source, so that source's collectors
 * see it each time run is awaited.
 */
package unnamed

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource

class FocusInteractionEmitter(
    private val interactionSource: MutableInteractionSource,
    private val interaction: FocusInteraction
) {
    suspend fun run() {
        interactionSource.emit(interaction)
    }
}
