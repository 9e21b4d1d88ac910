/*
 * Track slot content for Material3 sliders and range sliders, with one class serving four
 * variants. Each variant registers the SliderPositions argument in the Compose change flags and
 * skips when the composer allows it. Otherwise it draws SliderDefaults.Track with the captured
 * colors and enabled flag. The variants differ only in trace key and label, and in how far the
 * captured mapped flags are shifted before merging.
 */
package unnamed;

import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderPositions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class SliderTrackContent extends FunctionBase implements TriFunction {
   public final int variant;
   public final SliderColors $colors;
   public final boolean $enabled;
   /**
    * Caller's packed change flags; some of its bits are forwarded to Track.
    */
   public final int $mapped;

   public SliderTrackContent(SliderColors colors, boolean enabled, int mapped, int variant) {
      // Arity 3: positions, composer and the change flags.
      super(3);
      this.variant = variant;
      this.$colors = colors;
      this.$enabled = enabled;
      this.$mapped = mapped;
   }

   @Override
   public final Object invoke(Object positionsArg, Object composerArg, Object changedArg) {
      // Variants 0 and 3 shift mapped by 12, variants 1 and 2 by 15; any value other than 0, 1 or
      // 2 behaves as variant 3.
      switch (this.variant) {
         case 0: {
            SliderPositions positions = (SliderPositions)positionsArg;
            Composer composer = (Composer)composerArg;
            int changed = ((Number)changedArg).intValue();
            KotlinIntrinsics.checkParameter(positions, "sliderPositions");
            // Compose change flags: mark whether the positions argument changed, skip when nothing did.
            if ((changed & 0xe) == 0) {
               // The 0xe bits hold the positions state: 4 when the composer reports a change, 2
               // when it does not; bits the caller already set there are kept as they are.
               changed |= composer.changed(positions) ? 4 : 2;
            }
            // E.g. flags 18 keep their 0xe bits, mask to 18, and skip if the composer is skipping;
            // flags 0 become 2, mask to 2, and the track is drawn.
            if ((changed & 0x5b) == 18 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               if (ComposerKt.isTraceInProgress()) {
                  // Trace events start and end only while tracing runs, so each start has a
                  // matching end.
                  ComposerKt.traceEventStart(-2139066097, changed, -1, "androidx.compose.material3.RangeSlider.<anonymous> (Slider.kt:452)");
               }
               SliderDefaults defaults = SliderDefaults.INSTANCE;
               int mapped = this.$mapped;
               // Flags for Track: the positions bits, the constant 0x6000, mapped's bits 19–21
               // moved to 7–9, and mapped's own 0x1c00 bits. E.g. mapped 0x80000 gives 0x80 here
               // but 0 in the variants that shift by 15.
               defaults.Track(positions, null, this.$colors, this.$enabled, composer, changed & 0xe | 0x6000 | mapped >> 12 & 0x380 | mapped & 0x1c00, 2);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            }
            return lq7.a;
         }
         case 1: {
            SliderPositions positions = (SliderPositions)positionsArg;
            Composer composer = (Composer)composerArg;
            int changed = ((Number)changedArg).intValue();
            KotlinIntrinsics.checkParameter(positions, "sliderPositions");
            if ((changed & 0xe) == 0) {
               changed |= composer.changed(positions) ? 4 : 2;
            }
            if ((changed & 0x5b) == 18 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(-298726816, changed, -1, "androidx.compose.material3.RangeSlider.<anonymous> (Slider.kt:359)");
               }
               SliderDefaults defaults = SliderDefaults.INSTANCE;
               int mapped = this.$mapped;
               // Shift 15 moves mapped's bits 22–24 into 7–9 instead.
               defaults.Track(positions, null, this.$colors, this.$enabled, composer, changed & 0xe | 0x6000 | mapped >> 15 & 0x380 | mapped & 0x1c00, 2);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            }
            return lq7.a;
         }
         // Same flow as variant 1 under another trace key.
         case 2: {
            SliderPositions positions = (SliderPositions)positionsArg;
            Composer composer = (Composer)composerArg;
            int changed = ((Number)changedArg).intValue();
            KotlinIntrinsics.checkParameter(positions, "sliderPositions");
            if ((changed & 0xe) == 0) {
               changed |= composer.changed(positions) ? 4 : 2;
            }
            if ((changed & 0x5b) == 18 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(686671625, changed, -1, "androidx.compose.material3.Slider.<anonymous> (Slider.kt:176)");
               }
               SliderDefaults defaults = SliderDefaults.INSTANCE;
               int mapped = this.$mapped;
               defaults.Track(positions, null, this.$colors, this.$enabled, composer, changed & 0xe | 0x6000 | mapped >> 15 & 0x380 | mapped & 0x1c00, 2);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            }
            return lq7.a;
         }
         // Same flow as variant 0 under another trace key.
         default: {
            SliderPositions positions = (SliderPositions)positionsArg;
            Composer composer = (Composer)composerArg;
            int changed = ((Number)changedArg).intValue();
            KotlinIntrinsics.checkParameter(positions, "sliderPositions");
            if ((changed & 0xe) == 0) {
               changed |= composer.changed(positions) ? 4 : 2;
            }
            if ((changed & 0x5b) == 18 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(1543282935, changed, -1, "androidx.compose.material3.Slider.<anonymous> (Slider.kt:259)");
               }
               SliderDefaults defaults = SliderDefaults.INSTANCE;
               int mapped = this.$mapped;
               defaults.Track(positions, null, this.$colors, this.$enabled, composer, changed & 0xe | 0x6000 | mapped >> 12 & 0x380 | mapped & 0x1c00, 2);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            }
            return lq7.a;
         }
      }
   }
}
