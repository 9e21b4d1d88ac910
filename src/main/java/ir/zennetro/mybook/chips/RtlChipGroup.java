/*
 * Material ChipGroup whose layout direction is always set to right-to-left.
 */
package ir.zennetro.mybook.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.chip.ChipGroup;

/** A group of chips laid out right to left, as the app's Persian screens read. */
public class RtlChipGroup extends ChipGroup {
    public RtlChipGroup(Context context) {
        this(context, null);
    }

    public RtlChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it overrides any layout direction read from XML attributes.
        setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
}
