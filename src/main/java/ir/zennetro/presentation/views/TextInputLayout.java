/*
 * Subclasses the Material TextInputLayout under the same simple name and forwards all three
 * constructors unchanged. Code in this package therefore gets the Material field without writing
 * the fully qualified name.
 */
package ir.zennetro.presentation.views;

import android.content.Context;
import android.util.AttributeSet;

/** The app's labelled text field frame (material's TextInputLayout). */
public class TextInputLayout extends com.google.android.material.textfield.TextInputLayout {
    public TextInputLayout(Context context) {
        super(context);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
