/*
 * Text watcher for the same row of code fields. Once a field holds exactly one character, focus
 * moves to the next field, the current field's background is reset to the line drawable, and the
 * supplied callback clears the error message. Empty or longer text changes nothing, so moving back
 * after a deletion is left to the key listener.
 */
package ir.quadebex.android.util.otpview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import ir.quadebex.android.R;

public class GenericTextWatcher implements TextWatcher {

    private final EditText currentView;
    private final EditText nextView;
    private CleanErrorTextChange cleanErrorTextChange;

    public GenericTextWatcher(EditText currentView, EditText nextView,CleanErrorTextChange cleanErrorTextChange) {
        this.currentView = currentView;
        this.nextView = nextView;
        this.cleanErrorTextChange=cleanErrorTextChange;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() == 1) {
            nextView.requestFocus();
            View currentView = this.currentView;
            currentView.setBackground(currentView.getContext().getResources().getDrawable(R.drawable.line));
            cleanErrorTextChange.clearErrorMessage();
        }
    }

    /**
     * Supplied by the hosting screen and called each time a field reaches a single character.
     */
    public interface CleanErrorTextChange{
        void clearErrorMessage();
    }

}
