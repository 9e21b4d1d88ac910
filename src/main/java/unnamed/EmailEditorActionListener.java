/*
 * Routes an editor action from one of the email dialog's text fields to the matching static
 * handler on AddEmailDialogFragment, passing the fragment and the event through unchanged.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import ir.zennetro.mybook.dialogfragments.AddEmailDialogFragment;

public final class EmailEditorActionListener implements TextView.OnEditorActionListener {
    public final AddEmailDialogFragment fragment;

    public EmailEditorActionListener(AddEmailDialogFragment emailDialogFragment, int caseNum) {
        this.caseNum = caseNum;
        fragment = emailDialogFragment;
    }
    public final int caseNum;

    @Override
    public final boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
        // caseNum 0 selects the first-field handler; every other value, including negatives, falls
        // to the second-field handler.
        switch (caseNum) {
            case 0:
                return AddEmailDialogFragment.onFirstFieldEditorAction(fragment, v, i, keyEvent);
            default:
                return AddEmailDialogFragment.onSecondFieldEditorAction(fragment, v, i, keyEvent);
        }
    }
}
