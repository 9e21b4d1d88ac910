/*
 * A TextInputEditText subclass that adds nothing: its three constructors pass context, attributes
 * and default style straight to the parent, so XML inflation and code creation both work.
 */
package ir.zennetro.presentation.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/** The app's text field, the editable child of a TextInputLayout. */
public class EditText extends TextInputEditText {
    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
