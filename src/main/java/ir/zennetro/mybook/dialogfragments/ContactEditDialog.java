/*
 * Builds an AlertDialog whose title, keyboard and starting text come from the arguments and from
 * the subclass's isPhone(), then sends the entered value to the profile update call. The confirm
 * handler is attached only once the dialog is shown, so submit() can reject a value while the
 * dialog stays on screen. submit() validates the value and starts the activity's progress. Its
 * callback then either posts a UserInfoChangedEvent and closes the dialog, or shows the server's
 * message; both paths stop the progress.
 */
package ir.zennetro.mybook.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.regex.Pattern;

import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.register.login.LoginViewModel;
import ir.quadebex.android.R;
import unnamed.ProfileCallback;
import unnamed.Toaster;
import unnamed.UserInfoChangedEvent;

/**
 * The dialog that adds or changes a contact detail of the account (AddEmailDialogFragment,
 * AddPhoneDialogFragment): the server keeps the new value, and the app hears that the user's
 * details changed. A detail can only be emptied while the account has the other one.
 */
public abstract class ContactEditDialog extends DialogFragment {
    /**
     * Argument keys read in onCreateDialog and submit. ARG_HAS_OTHER says whether the account
     * holds the other kind of detail, which decides whether an empty value may be sent.
     */
    public static final String ARG_MODE = "CONTACT_MODE";
    public static final String ARG_VALUE = "CONTACT_VALUE";
    public static final String ARG_HAS_OTHER = "CONTACT_HAS_OTHER";
    /** A new detail. */
    public static final int MODE_ADD = -1;
    /** A change of the detail the account has. */
    public static final int MODE_CHANGE = -2;

    /**
     * Eleven digits starting with 09: 09123456789 matches, while 0912345678 (ten digits) does not.
     * Phone text is checked after LoginViewModel.normalize, so the pattern sees that method's
     * output, not the raw input.
     */
    private static final Pattern PHONE = Pattern.compile("^09\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    protected abstract boolean isPhone();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        // A missing mode counts as adding. Any value other than MODE_ADD, not only MODE_CHANGE,
        // picks the change titles.
        int mode = arguments.getInt(ARG_MODE, MODE_ADD);
        View view = getLayoutInflater().inflate(R.layout.dialog_contact_edit, null, false);
        TextView title = view.findViewById(R.id.contactTitle);
        EditText input = view.findViewById(R.id.contactInput);
        title.setText(isPhone() ? (mode == MODE_ADD ? R.string.contact_add_phone : R.string.contact_change_phone)
                : (mode == MODE_ADD ? R.string.contact_add_email : R.string.contact_change_email));
        input.setInputType(isPhone() ? InputType.TYPE_CLASS_PHONE
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // A null ARG_VALUE leaves the field empty.
        input.setText(arguments.getString(ARG_VALUE));
        // The buttons get null listeners here. Cancel still closes the dialog through the
        // builder's default handling, and the positive button's default is replaced once the
        // dialog shows.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(view)
                .setPositiveButton(R.string.confirm, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The positive button checks the value first, so the dialog stays open on a wrong one.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> submit(isPhone() ? LoginViewModel.normalize(input.getText().toString())
                        : input.getText().toString().trim())));
        return dialog;
    }

    private void submit(String value) {
        MservicesActivity activity = (MservicesActivity) requireActivity();
        boolean hasOther = requireArguments().getBoolean(ARG_HAS_OTHER, false);
        // An empty value passes only when hasOther is true; a non-empty one must match the pattern
        // for its kind. An empty phone with no email fails with contact_error_needed, and 0912
        // fails with register_error_phone.
        if (value.isEmpty() ? !hasOther : !(isPhone() ? PHONE : EMAIL).matcher(value).matches()) {
            Toaster.INSTANCE.showFailure(activity, getString(value.isEmpty() ? R.string.contact_error_needed
                    : isPhone() ? R.string.register_error_phone : R.string.register_error_email));
            return;
        }
        // Progress starts only after validation passed, and each callback path stops it.
        activity.startProgress();
        ProfileCallback callback = new ProfileCallback() {
            @Override
            public void onSuccess(Object response) {
                activity.stopProgress();
                activity.eventFlowBus.post(new UserInfoChangedEvent());
                // The answer can come after the fragment has left its activity; dismiss() is then
                // skipped.
                if (isAdded()) dismiss();
            }

            @Override
            public void onError(String message) {
                activity.stopProgress();
                Toaster.INSTANCE.showFailure(activity, message);
            }
        };
        // The email goes as the second argument and the phone as the third; the other detail and
        // the remaining fields are null. An empty value is passed as an empty string, not null.
        activity.repository.api.updateUserProfile(null, isPhone() ? null : value, isPhone() ? value : null, null, callback);
    }
}
