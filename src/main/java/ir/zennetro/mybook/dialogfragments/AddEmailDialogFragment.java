/*
 * Fills the shared contact dialog's arguments for an e-mail and marks it as the e-mail variant
 * through isPhone.
 */
package ir.zennetro.mybook.dialogfragments;

import android.os.Bundle;

/**
 * Adds an e-mail to the account (mode -1) or changes it (mode -2). An account that has no phone
 * must keep its e-mail, since it logs in with it.
 */
public class AddEmailDialogFragment extends ContactEditDialog {

    public void setBundleArgument(int mode, String email) {
        // Without hasPhone, null is passed on and stored as false, the same as an account with no
        // phone.
        setBundleArgument(mode, email, null);
    }

    public void setBundleArgument(int mode, String email, Boolean hasPhone) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_MODE, mode);
        arguments.putString(ARG_VALUE, email);
        arguments.putBoolean(ARG_HAS_OTHER, hasPhone != null && hasPhone);
        setArguments(arguments);
    }

    @Override
    protected boolean isPhone() {
        return false;
    }
}
