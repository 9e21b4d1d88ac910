/*
 * Receives a form's result: success pops this page off the parent fragment manager's back stack if
 * the fragment is still added. An error is toasted when both a context and a message exist, and
 * the page stays.
 */
package ir.zennetro.mybook.fragments;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import unnamed.ResultListener;

/** A page that sends a form. Leaves once the form is taken; a failure is shown and the page stays. */
public class FormFragment extends Fragment implements ResultListener {

    @Override
    public void onSuccess(String message) {
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onError(String message) {
        if (getContext() != null && message != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
