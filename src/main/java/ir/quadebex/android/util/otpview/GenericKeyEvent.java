/*
 * Key listener for a row of one-character code fields: pressing backspace in an already empty
 * field clears the previous field and moves focus to it. The first field is exempt because it has
 * no predecessor. Returning true consumes the key; any other key, or a non-empty field, passes
 * through to normal editing.
 */
package ir.quadebex.android.util.otpview;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class GenericKeyEvent implements View.OnKeyListener {

    private EditText currentView;
    private EditText previousView;
    /**
     * Holds a view id, compared with currentView.getId(), not a position in the row.
     */
    private int firstTextField;

    private String Tag="GenericKeyEvent";


    public GenericKeyEvent(EditText currentView, EditText previousView, int firstTextField) {
        this.currentView = currentView;
        this.previousView = previousView;
        this.firstTextField=firstTextField;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {

        // Backspace in an empty field (other than the first) clears and focuses the previous field
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL&&
                currentView.getText().toString().isEmpty() && currentView.getId() != firstTextField) {

            previousView.getText().clear();

            previousView.requestFocus();

            String.valueOf(true);
            return true;
        }
        String.valueOf(false);
        return false;
    }

}
