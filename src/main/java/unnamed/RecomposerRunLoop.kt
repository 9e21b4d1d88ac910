/*
 * run alternates between waiting for work and running frames. The companion helpers empty the
 * working collections and move pending movable-content inserts out under the recomposer's lock.
 * The five collections are created once per run and handed to each frame's lambda, so frames reuse
 * them and do not allocate new ones.
 */
package unnamed

import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.Recomposer

/**
 * Waits for work on the [Recomposer]; whenever composer modifications were recorded, runs a
 * frame through [MonotonicFrameClock.withFrameNanos] and then discards unused values. Returns
 * once the recomposer should no longer keep recomposing.
 */
class RecomposerRunLoop(
  private val recomposer: Recomposer,
) {

  suspend fun run(
    frameClock: MonotonicFrameClock,
  ) {
    val toRecompose = mutableListOf<ControlledComposition>()
    val toInsert = mutableListOf<MovableContentStateReference>()
    val toApply = mutableListOf<ControlledComposition>()
    val invalidSet = mutableSetOf<ControlledComposition>()
    val lateApplySet = mutableSetOf<ControlledComposition>()

    // Returns before any waiting if the recomposer has already stopped, so no frame runs.
    if (!recomposer.shouldKeepRecomposing) return
    recomposer.awaitWorkAvailable()

    while (true) {
      // Only runs a frame when modifications were recorded; otherwise the loop checks the stop
      // condition and waits again.
      if (recomposer.recordComposerModifications()
      ) {
        frameClock.withFrameNanos(
          RecomposeFrameLambda(recomposer, toRecompose, toInsert, invalidSet, toApply, lateApplySet),
        )
        recomposer.discardUnusedValues()
      }

      // Checked after each pass, so the loop exits once shouldKeepRecomposing turns false.
      if (!recomposer.shouldKeepRecomposing) break

      recomposer.awaitWorkAvailable()
    }
  }

  companion object {
    /**
     * Empties all five working collections in place, so the callers' references stay usable.
     */
    @JvmStatic
    fun clearPendingWork(
      toRecompose: MutableList<ControlledComposition>,
      toInsert: MutableList<MovableContentStateReference>,
      toApply: MutableList<ControlledComposition>,
      invalidSet: MutableSet<ControlledComposition>,
      lateApplySet: MutableSet<ControlledComposition>,
    ) {
      toRecompose.clear()
      toInsert.clear()
      toApply.clear()
      invalidSet.clear()
      lateApplySet.clear()
    }

    /** Moves the recomposer's pending movable content inserts into [list]. */
    @JvmStatic
    fun drainAwaitingInserts(
      list: MutableList<MovableContentStateReference>,
      recomposer: Recomposer
    ) {
      // Cleared first, so list holds only the inserts taken by this call.
      list.clear()
      // Copying and clearing under the state lock keeps any other holder of that lock from adding
      // an insert between the two steps.
      synchronized(recomposer.stateLock) {
        list.addAll(recomposer.compositionValuesAwaitingInsert)
        recomposer.compositionValuesAwaitingInsert.clear()
      }
    }
  }

}
