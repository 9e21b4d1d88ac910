/*
 * A two-argument drag callback for a Material time picker. On each drag event it launches a
 * MoveSelectorAction in the scope, then moves the picker's selector directly using the current
 * handle position.
 */
package unnamed;

import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

public final class TimePickerDragHandler extends fj3 implements hn2 {
    public final f61 scope;
    public final TimePickerState timePickerState;
    /**
     * Passed to moveSelector as its third argument on every drag.
     */
    public final float threshold;
    public final MutableState handleX;
    public final MutableState handleY;

    public TimePickerDragHandler(f61 coroutineScope, TimePickerState timePickerState, float f, MutableState mutableState, MutableState mutableState2) {
        super(2);
        this.scope = coroutineScope;
        this.timePickerState = timePickerState;
        this.threshold = f;
        this.handleX = mutableState;
        this.handleY = mutableState2;
    }

    @Override
    public final Object invoke(Object changeArg, Object offsetArg) {
        PointerInputChange pointerInputChange = (PointerInputChange) changeArg;
        // The offset arrives boxed and is unwrapped to its packed long form before it is passed to
        // MoveSelectorAction.
        long offset = ((Offset) offsetArg).unbox_impl();
        ha3.n(pointerInputChange, "<anonymous parameter 0>");
        f61 coroutineScope = this.scope;
        MutableState mutableState = this.handleX;
        MutableState mutableState2 = this.handleY;
        TimePickerState timePickerState = this.timePickerState;

        // The action gets the drag offset, the picker state and both handle states, and runs as a
        // coroutine launched in the scope.
        MoveSelectorAction moveSelectorAction = new MoveSelectorAction(offset, timePickerState, mutableState, mutableState2, null);
        CoroutineUtils.launch(coroutineScope, null, 0, moveSelectorAction, 3);

        // moveSelector reads whatever values the two handle states hold at this moment, together
        // with threshold.
        timePickerState.moveSelector$material3_release(((Number) mutableState.getValue()).floatValue(), ((Number) mutableState2.getValue()).floatValue(), this.threshold);
        return lq7.a;
    }
}
