/*
 * Sets a vertical orientation once, right after the superclass has read its attributes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/** The base of the reader's settings panels: a vertical list of setting rows. */
public class BaseSettingLayout extends carbon.widget.LinearLayout {
    public BaseSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because this runs after super, it replaces any orientation the attributes gave.
        setOrientation(VERTICAL);
    }
}
