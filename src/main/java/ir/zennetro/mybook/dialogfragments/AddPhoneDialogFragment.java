/*
 * Fills the shared contact dialog's arguments for a mobile number and marks it as the phone
 * variant through isPhone.
 */
package ir.zennetro.mybook.dialogfragments;

import android.os.Bundle;

/**
 * Adds a mobile number to the account (mode -1) or changes it (mode -2). An account that has no
 * e-mail must keep its number, since it logs in with it.
 */
public class AddPhoneDialogFragment extends ContactEditDialog {

    public void setBundleArgument(int mode, String phone, Boolean hasEmail) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_MODE, mode);
        arguments.putString(ARG_VALUE, phone);
        // A null hasEmail is stored as false, the same as an account without an e-mail.
        arguments.putBoolean(ARG_HAS_OTHER, hasEmail != null && hasEmail);
        setArguments(arguments);
    }

    @Override
    protected boolean isPhone() {
        return true;
    }
}
