/*
 * Composable content of a Material 3 Surface, run with a Composer and a change mask. It works out
 * the surface color for the tonal elevation and builds one modifier chain from the shape, color,
 * border and shadow, followed by semantics and a pointer input. It then emits a Box layout node
 * that carries this modifier and calls the caller's content inside it. All inputs are captured in
 * the constructor and never change.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public final class SurfaceContentLambda extends LambdaBase implements ScrollScopeFunction {
    public final ScrollScopeFunction $content;
    /**
     * Change bits for the enclosing call's parameters; slices of it are shifted out below and
     * passed as change masks to the calls that receive those parameters.
     */
    public final int $$dirty;
    public final BorderStroke $border;

    public final Modifier $modifier;

    public final Shape $shape;

    public final long $color;

    public final float $tonalElevation;

    public final float $shadowElevation;

    public SurfaceContentLambda(Modifier modifier, Shape shape, long j, float f, int i2, BorderStroke borderStroke, float f2, ScrollScopeFunction content) {
        super(2);
        this.$modifier = modifier;
        this.$shape = shape;
        this.$color = j;
        this.$tonalElevation = f;
        this.$$dirty = i2;
        this.$border = borderStroke;
        this.$shadowElevation = f2;
        this.$content = content;
    }

    @Override // unnamed.ScrollScopeFunction
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        oh7 unit = oh7.a;
        // A value of 2 in bits 0, 1 and 3 means nothing changed for this lambda, so when the
        // composer allows skipping, the previous output is kept. For example 6 & 11 is 2 and can
        // skip, while 3 & 11 is 3 and forces a run.
        if ((intValue & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-70914509, intValue, -1, "androidx.compose.material3.Surface.<anonymous> (Surface.kt:113)");
            }
            int i2 = this.$$dirty;
            // Bits 6 and up of the dirty mask, masked with 14, become the change mask for the
            // elevation color call; a dirty value of 896 gives 896 >> 6 = 14, and 14 & 14 = 14.
            long j = SurfaceKt._access$surfaceColorAtElevation_CLU3JFs(this.$color, this.$tonalElevation, composer, ((i2 >> 6) & 14));
            BorderStroke border = this.$border;
            float f = this.$shadowElevation;
            // The pointer input is keyed on unit, which is constant, so its block is kept across
            // recompositions and not restarted.
            Modifier modifierPointerInput = SuspendingPointerInputFilterKt.pointerInput(SemanticsModifierKt.semantics(SurfaceKt._access$surface_8ww4TTg(this.$modifier, this.$shape, j, border, f), false, SemanticsLambdas.noOp), unit, new PointerInputBlock(2, (Object) null));
            composer.startReplaceableGroup(733328855);
            MeasurePolicy measurePolicy = LayoutHelpers.boxMeasurePolicy(Alignment.Companion_2, true, composer, 48, -1323940314);
            // Density, layout direction and view configuration are read from composition locals
            // before the node is emitted, so they can be written onto it below.
            Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = (LayoutDirection) composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration viewConfiguration = (ViewConfiguration) composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
            ComposeUiNode.Companion companion = ComposeUiNode.Companion_2;
            ZeroArgFunction constructor = companion.getConstructor();
            MaterializerFunction materializerOf = LayoutKt.materializerOf(modifierPointerInput);
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // When inserting, a new node is built with the ComposeUiNode constructor; on
            // recomposition the node already at this position is reused.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            composer.disableReusing();
            Composer composerConstructorImpl = Updater.constructor_impl(composer);
            Updater.set_impl_2(composerConstructorImpl, layoutDirection, PrefsHelper.applyMeasurePolicy(companion, composerConstructorImpl, measurePolicy, composerConstructorImpl, density));
            PrefsHelper.materialize(0, materializerOf, PrefsHelper.applyViewConfiguration(companion, composerConstructorImpl, viewConfiguration, composer, composer), composer, 2058660585);
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
            // Bits 21 and up of the dirty mask, masked with 14, form the content lambda's change
            // mask; for example 14 << 21 in the dirty mask yields 14.
            final Integer valueOf = Integer.valueOf((i2 >> 21) & 14);
            if (PrefsHelper.invokeContent(this.$content, composer, valueOf)) {
                ComposerKt.traceEventEnd();
            }
        }
        return unit;
    }
}
