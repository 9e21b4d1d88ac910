package ir.zennetro.mybook.dialogfragments;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import unnamed.ResultListener;

/** A dialog that sends the user's message. Closes once its request is done; a failure is shown and the dialog stays. */
public class MessageDialogFragment extends DialogFragment implements ResultListener {

    @Override
    public void onSuccess(String message) {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onError(String message) {
        if (getContext() != null && message != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
