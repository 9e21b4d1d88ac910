/*
 * Keeps the log-in button's enabled state in step with the field's text. The constructor sets it
 * once from the current text, and afterTextChanged sets it again on every edit. The constructor
 * does not register the watcher, so the caller must add it to the field.
 */
package ir.zennetro.presentation.utils;

import android.text.Editable;
import android.text.TextWatcher;

import ir.zennetro.presentation.views.ButtonWithLoading;
import ir.zennetro.presentation.views.EditText;
import ir.zennetro.presentation.views.TextInputLayout;

import unnamed.SubscriptionChecker;

/**
 * The log-in field's watcher: the field shows its icon, an edit clears the field's error, and the
 * log-in button takes taps only while something is typed.
 */
public class LoginTextInputWatcher implements TextWatcher {
    private final TextInputLayout inputLayout;
    private final ButtonWithLoading loginButton;

    public LoginTextInputWatcher(TextInputLayout inputLayout, EditText editText, ButtonWithLoading loginButton,
                                 int iconRes, SubscriptionChecker checker) {
        this.inputLayout = inputLayout;
        this.loginButton = loginButton;
        inputLayout.setStartIconDrawable(iconRes);
        // Trimming means a field holding only spaces leaves the button disabled.
        loginButton.setEnabled(editText.getText() != null && editText.getText().toString().trim().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit clears a shown error.
        inputLayout.setError(null);
        loginButton.setEnabled(s.toString().trim().length() > 0);
    }
}
