/*
 * Subclass of MaterialCheckBox with no added behaviour; the constructors just forward.
 */
package ir.zennetro.presentation.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.checkbox.MaterialCheckBox;

/** The app's check box (material's). */
public class CheckBox extends MaterialCheckBox {
    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
