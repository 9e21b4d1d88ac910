/*
 * Configures a keyframes animation spec and is shared through a singleton. The run lasts 1800 ms.
 * The value is 0 at 1000 ms, eased from that keyframe by the second-line head easing, and reaches
 * 1 at 1567 ms.
 */
package unnamed;

import androidx.compose.animation.core.KeyframesSpec;
import androidx.compose.material3.ProgressIndicatorKt;

public final class KeyframesConfigurator extends FunctionBase implements BooleanCallback {
    public static final KeyframesConfigurator INSTANCE = new KeyframesConfigurator(1);

    public KeyframesConfigurator(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object $this$keyframes) {
        final KeyframesSpec.KeyframesSpecConfig obj = (KeyframesSpec.KeyframesSpecConfig) $this$keyframes;
        Intrinsics.checkNotNullParameter(obj, "$this$keyframes");
        final int duration = 1800;
        obj.setDurationMillis(duration);
        final int wait = 1000;
        final float startFraction2 = 0f;
        final float f = 1f;
        obj.with(obj.at(startFraction2, wait), ProgressIndicatorKt.SecondLineHeadEasing);
        // After this keyframe, nothing is set for the last 233 ms up to the 1800 ms duration.
        obj.at(f, 1567);
        return Unit.INSTANCE;
    }
}
