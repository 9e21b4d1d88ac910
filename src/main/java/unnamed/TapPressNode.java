/*
 * Starts tap-and-press detection for a clickable node after storing the centre of the
 * pointer-input area in pressState. For a 101 by 40 area, the integer centre is (50, 20), which
 * becomes Offset(50.0, 20.0). detectTapAndPress then runs with press-start and press-end handlers
 * bound to this node.
 */
package unnamed;

import androidx.compose.foundation.AbstractClickableNode$InteractionData;
import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntSizeKt;

public final class TapPressNode extends ClickableNode {
    @Override
    public final Object detectPress(PointerInputScope pointerInputScope, Continuation continuation) {
        long center = IntSizeKt.getCenter_ozmzZPI(pointerInputScope.getSize_YbymL2g());
        long offset = OffsetKt.Offset(IntOffset.getX_impl(center), IntOffset.getY_impl(center));
        this.pressState.setCentreOffset_k_4lQ0M(offset);
        Object detectTapAndPress = TapGestureDetectorKt.detectTapAndPress(pointerInputScope, new PressStartHandler(this, null, 0), new PressEndHandler(this, 15), continuation);
        // If detection suspends, the COROUTINE_SUSPENDED marker is passed up so the caller
        // suspends too; otherwise detection has finished and Unit is returned.
        return detectTapAndPress == CoroutineSingletons.COROUTINE_SUSPENDED ? detectTapAndPress : Unit.INSTANCE;
    }

    public TapPressNode(boolean enabled, MutableInteractionSource mutableInteractionSource, ActionCallback actionCallback, AbstractClickableNode$InteractionData abstractClickableNode$InteractionData) {
        super(enabled, mutableInteractionSource, actionCallback, abstractClickableNode$InteractionData);
    }
}
