/*
 * Shows the shared text dialog layout with its input field turned on, and sends the trimmed text
 * as the first argument of updateUserProfile through the host activity's repository. Progress
 * shows on the activity while the request runs and stops on either answer. The host must be a
 * MservicesActivity.
 */
package ir.zennetro.mybook.dialogfragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ir.privazo.generics.base.MservicesActivity;
import ir.quadebex.android.R;
import unnamed.ProfileCallback;
import unnamed.Toaster;
import unnamed.UserInfoChangedEvent;

/**
 * Asks for a new username (prefilled with the one the server refused, if any) and sends it as the
 * account's nickname; on success the account the server answers is kept, the app is told and the
 * dialog closes, a failure is shown and the dialog stays.
 */
public class ChangeUsernameDialogFragment extends DialogFragment {
    private String failedUserName;

    public void setBundleArguments(String failedUserName) {
        Bundle bundle = new Bundle();
        bundle.putString("failedUserName", failedUserName);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read in onCreateView, so a dialog made without setBundleArguments simply starts with an
        // empty field.
        failedUserName = getArguments() != null ? getArguments().getString("failedUserName") : null;
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(R.string.v10_change_username);
        EditText input = view.findViewById(R.id.v10_input);
        input.setVisibility(View.VISIBLE);
        input.setHint(R.string.v10_username_hint);
        if (failedUserName != null) {
            input.setText(failedUserName);
        }
        view.findViewById(R.id.v10_negative).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.v10_positive).setOnClickListener(v -> send(input.getText().toString().trim()));
        return view;
    }

    private void send(String name) {
        // For example, "  ana " is sent as "ana". Blank or all-space input sends nothing and
        // leaves the dialog open with no message.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        MservicesActivity activity = (MservicesActivity) requireActivity();
        activity.startProgress();
        // The callback holds the activity, not the dialog, so progress stops and the event is
        // posted even if the dialog closed in the meantime; only dismiss needs the dialog to still
        // be added.
        activity.repository.api.updateUserProfile(name, null, null, null, new ProfileCallback() {
            @Override
            public void onSuccess(Object response) {
                activity.stopProgress();
                activity.eventFlowBus.post(new UserInfoChangedEvent());
                if (isAdded()) {
                    dismiss();
                }
            }

            @Override
            public void onError(String message) {
                activity.stopProgress();
                // A null or empty error message still ends the progress but shows nothing.
                if (!TextUtils.isEmpty(message)) {
                    Toaster.INSTANCE.showFailure(activity, message);
                }
            }
        });
    }
}
