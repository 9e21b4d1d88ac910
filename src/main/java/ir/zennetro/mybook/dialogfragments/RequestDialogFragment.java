package ir.zennetro.mybook.dialogfragments;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import ir.privazo.repository.callback.GenericPostServiceResponseCallback;

/** A dialog that sends the user's request text. Closes once its request is done; a failure is shown and the dialog stays. */
public class RequestDialogFragment extends DialogFragment implements GenericPostServiceResponseCallback.Listener {

    @Override
    public void onSuccessMessage(String message) {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onFailure(String message) {
        if (getContext() != null && message != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
