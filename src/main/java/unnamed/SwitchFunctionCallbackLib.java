// Library half of the R8-merged SwitchFunctionCallback: Compose foundation, ui and material3 lambdas (swipe and
// scroll state, text layout, pointer input, semantics, vector drawing, disposable effects). Left out of the build;
// the real libraries do this work.
package unnamed;

import androidx.compose.foundation.layout.WindowInsetsConnection_androidKt$rememberWindowInsetsConnection$1$invoke$$inlined$onDispose$1;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.foundation.text.selection.MouseSelectionObserver;
import androidx.compose.material3.DismissState;
import androidx.compose.material3.ResistanceConfig;
import androidx.compose.material3.SwipeableState;
import androidx.compose.material3.SwipeableV2State;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.vector.VectorComponent;
import androidx.compose.ui.graphics.vector.VectorPainter$RenderVector$2$invoke$$inlined$onDispose$1;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.state.ToggleableState;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntOffsetKt;
import androidx.compose.ui.unit.IntSize;
import androidx.compose.ui.unit.IntSizeKt;
import java.util.List;

/**
 * Wraps several one-argument callbacks in one function object: the constructor stores a receiver
 * as owner plus a kind, and invoke switches on kind to cast both owner and the argument to the
 * types that case expects. A kind without its own case, 13 among them, runs the default branch, so
 * owner must match the type the chosen branch casts to or invoke fails with a ClassCastException.
 */
public final class SwitchFunctionCallbackLib extends FunctionBase implements BooleanCallback {
    /**
     * Fixed at construction; every value from 2 to 17 except 13 has its own branch, and every
     * other value falls to the default.
     */
    public final int kind;
    public final Object owner;

    public SwitchFunctionCallbackLib(Object owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 2:
                // The argument is only null-checked; the branch just asks the owner to invalidate
                // and returns Unit.
                Intrinsics.checkNotNullParameter((InvalidationSignal) p, "it");
                ((RedrawTarget) owner).invalidate();
                return Unit.INSTANCE;
            case 3:
                // Cancels any continuation the owner holds with the incoming cause, then clears
                // that field either way, so a repeated call cancels nothing more.
                Throwable cause = (Throwable) p;
                androidx.compose.ui.input.pointer.b handler = (androidx.compose.ui.input.pointer.b) owner;
                PendingContinuation continuation = handler.c;
                if (continuation != null) {
                    continuation.cancel(cause);
                }
                handler.c = null;
                return Unit.INSTANCE;
            case 4:
                Density $this$offset = (Density) p;
                Intrinsics.checkNotNullParameter($this$offset, "$this$offset");
                // Only the horizontal axis moves: the dismiss offset is rounded to whole pixels,
                // so 12.6 becomes IntOffset(13, 0).
                return IntOffset.box_impl(IntOffsetKt.IntOffset(MathHelpers.roundToInt(((DismissState) owner).requireOffset()), 0));
            case 5:
                // Applies a drag delta: the raw sum is clamped to the bounds and the part past
                // them goes to the resistance config. With absolute 90, delta 20 and bounds 0 to
                // 100, newOffset is 110, coerceIn 100 and overflow 10, so the shown offset is 100
                // plus the resistance for 10, or just 100 with no config.
                float delta = ((Number) p).floatValue();
                SwipeableState swipeableState = (SwipeableState) owner;
                float newOffset = ((Number) swipeableState.absoluteOffset.getValue()).floatValue() + delta;
                float coerceIn = MathHelpers.coerceIn(newOffset, swipeableState.getMinBound$material3_release(), swipeableState.getMaxBound$material3_release());
                float overflow = newOffset - coerceIn;
                ResistanceConfig resistance$material3_release = swipeableState.getResistance$material3_release();
                float computeResistance = resistance$material3_release != null ? resistance$material3_release.computeResistance(overflow) : 0.0f;
                swipeableState.offsetState.setValue(Float.valueOf(coerceIn + computeResistance));
                swipeableState.overflowState.setValue(Float.valueOf(overflow));
                // The unclamped sum is kept so the next delta adds to the raw drag position, not
                // to the clamped one.
                swipeableState.absoluteOffset.setValue(Float.valueOf(newOffset));
                return Unit.INSTANCE;
            case 6:
                Density it = (Density) p;
                Intrinsics.checkNotNullParameter(it, "it");
                ((SwipeableV2State) owner).setDensity$material3_release(it);
                return Unit.INSTANCE;
            case 7:
                List textLayoutResult = (List) p;
                Intrinsics.checkNotNullParameter(textLayoutResult, "textLayoutResult");
                // Appends the cached layout when one exists and reports whether it did; no layout
                // is computed here.
                TextLayoutResult layoutOrNull = ((TextAnnotatedStringNode) owner).getLayoutCache().getLayoutOrNull();
                if (layoutOrNull != null) {
                    textLayoutResult.add(layoutOrNull);
                } else {
                    layoutOrNull = null;
                }
                return Boolean.valueOf(layoutOrNull != null);
            case 8:
                float value = ((Number) p).floatValue();
                TextFieldScrollerPosition textFieldScrollerPosition = (TextFieldScrollerPosition) owner;
                // Keeps the offset between 0 and the maximum and returns the amount actually
                // consumed. With offset 40 and maximum 100, a value of 80 aims at 120, is cut to
                // 60 and leaves the offset at 100; a value of -50 aims at -10, is cut to -40 and
                // leaves it at 0.
                float target = textFieldScrollerPosition.getOffset() + value;
                if (target > textFieldScrollerPosition.getMaximum()) {
                    value = textFieldScrollerPosition.getMaximum() - textFieldScrollerPosition.getOffset();
                } else if (target < 0.0f) {
                    value = -textFieldScrollerPosition.getOffset();
                }
                textFieldScrollerPosition.setOffset(textFieldScrollerPosition.getOffset() + value);
                return Float.valueOf(value);
            case 9:
                PointerInputChange change = (PointerInputChange) p;
                Intrinsics.checkNotNullParameter(change, "it");
                // The change is consumed only when the observer accepts the extended drag, so a
                // rejected move stays unconsumed.
                if (((MouseSelectionObserver) owner).onExtendDrag_k_4lQ0M(change.getPosition_F1C5BW0())) {
                    change.consume();
                }
                return Unit.INSTANCE;
            case 10:
                List results = (List) p;
                Intrinsics.checkNotNullParameter(results, "textLayoutResult");
                // Unlike kind 7 this may build a layout through the slow path, and it returns
                // false even after adding one.
                TextLayoutResult slowCreateTextLayoutResultOrNull = ((TextStringSimpleNode) owner).getLayoutCache().slowCreateTextLayoutResultOrNull();
                if (slowCreateTextLayoutResultOrNull != null) {
                    results.add(slowCreateTextLayoutResultOrNull);
                }
                return Boolean.FALSE;
            case 11:
                ((TimePickerState) owner).setCenter__gyyYBs$material3_release(IntSizeKt.getCenter_ozmzZPI(((IntSize) p).unbox_impl()));
                return Unit.INSTANCE;
            case 12:
                SemanticsPropertyReceiver $this$semantics = (SemanticsPropertyReceiver) p;
                Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
                // The owner must be a ToggleableState; it is published as the toggleable state of
                // the semantics being built.
                SemanticsPropertiesKt.setToggleableState($this$semantics, (ToggleableState) owner);
                return Unit.INSTANCE;
            case 14:
                Intrinsics.checkNotNullParameter((InvalidationSignal) p, "it");
                ((InvalidationTarget) owner).invalidate();
                return Unit.INSTANCE;
            case 15:
                DrawScope $this$null = (DrawScope) p;
                Intrinsics.checkNotNullParameter($this$null, "$this$null");
                ((VectorComponent) owner).getRoot().draw($this$null);
                return Unit.INSTANCE;
            case 16:
                Intrinsics.checkNotNullParameter((DisposableEffectScope) p, "$this$DisposableEffect");
                // The returned object is the DisposableEffect's dispose result, bound to the owner
                // composition.
                return new VectorPainter$RenderVector$2$invoke$$inlined$onDispose$1((Composition) owner);
            case 17:
                int index = ((Number) p).intValue();
                // True when the index lies outside the owner list: with size 3, both -1 and 3 give
                // true and 2 gives false.
                return Boolean.valueOf(index < 0 || index >= ((List) owner).size());
            default:
                Intrinsics.checkNotNullParameter((DisposableEffectScope) p, "$this$DisposableEffect");
                // Any unlisted kind lands here and returns the dispose result for the owner
                // captured at construction.
                return new WindowInsetsConnection_androidKt$rememberWindowInsetsConnection$1$invoke$$inlined$onDispose$1((androidx.compose.foundation.layout.h0) owner);
        }
    }
}
