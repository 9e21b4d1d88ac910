/*
 * Inflates the register sheet and wires its two buttons to one method that opens RegisterActivity,
 * in log-in or sign-up mode, with the stored callback, then dismisses itself. The callback must be
 * set on the sheet before it is shown.
 */
package ir.privazo.register.bottomSheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.privazo.register.RegisterActivity;
import ir.quadebex.android.R;
import unnamed.LoginCallback;

/**
 * Asks a signed-out user to log in or sign up for what they tried; the chosen form opens
 * (RegisterActivity) and, once the user is in, the login callback carries on with it.
 */
public class RegisterBottomSheet extends BottomSheetDialogFragment {
    private LoginCallback loginCallback;

    /**
     * The field is not saved in the fragment's state, so after the fragment is recreated it is
     * null unless set again.
     */
    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_sheet, container, false);
        view.findViewById(R.id.registerSheetLogin).setOnClickListener(v -> open(false));
        view.findViewById(R.id.registerSheetSignUp).setOnClickListener(v -> open(true));
        return view;
    }

    private void open(boolean signUp) {
        // The flag from the tapped button goes into the third argument; the callback passed is
        // null if setLoginCallback was never called, and dismiss follows so the sheet closes once
        // the screen is launched.
        RegisterActivity.startActivity(requireContext(), false, signUp, true, false, loginCallback);
        dismiss();
    }
}
