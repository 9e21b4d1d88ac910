/*
 * The sign-in entry screen. validateEmail routes the typed input: an e-mail address goes on to the
 * password step, and a mobile number, with Extended Arabic-Indic digits accepted, goes on to code
 * confirmation. Both routes return to the view through onEmailContinue. loginWithGoogle sends the
 * Google ID token through AuthentificationInteractor; on success Registration refreshes the
 * settings before onLoginSuccess. start begins watching connectivity so the view hears
 * onNetworkRetry when the network returns. destroy disposes all three interactors and drops the
 * view.
 */
package m8;

import android.util.Patterns;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;

import a8.ControlStateInternetConnectionInteractor;
import c8.AuthentificationInteractor;
import i8.GetAppSettingsFromServerAndSaveInteractor;
import io.reactivex.observers.DisposableSingleObserver;
import ir.quadebex.android.R;
import ir.quadebex.android.util.KeyClass;
import snackbar.MessageType;

/**
 * Login screen: an e-mail goes on to the password step, a mobile number to code confirmation;
 * Google sign-in exchanges the account's ID token for the app's tokens. After a sign-in the app
 * settings are fetched again for the new user.
 */
public class LoginPresenter {

    private final GetAppSettingsFromServerAndSaveInteractor getAppSettingsFromServerAndSaveInteractor;
    private final ControlStateInternetConnectionInteractor controlStateInternetConnectionInteractor;
    private final AuthentificationInteractor authentificationInteractor;
    private LoginView view;

    public LoginPresenter(GetAppSettingsFromServerAndSaveInteractor getAppSettingsFromServerAndSaveInteractor,
                          ControlStateInternetConnectionInteractor controlStateInternetConnectionInteractor,
                          AuthentificationInteractor authentificationInteractor) {
        this.getAppSettingsFromServerAndSaveInteractor = getAppSettingsFromServerAndSaveInteractor;
        this.controlStateInternetConnectionInteractor = controlStateInternetConnectionInteractor;
        this.authentificationInteractor = authentificationInteractor;
    }

    public void attachView(LoginView view) {
        this.view = view;
    }

    public void start() {
        // The watch lasts until destroy disposes the interactor. Each recovery from a lost state
        // fires one callback, which is skipped once the view is gone.
        Registration.watchNetworkReturn(controlStateInternetConnectionInteractor, () -> {
            if (view != null) view.onNetworkRetry();
        });
    }

    /**
     * An e-mail address continues with isValid true (password login), an Iranian mobile number with
     * isValid false (one-time code); anything else is shown as an error.
     */
    public void validateEmail(String email) {
        if (view == null) return;
        // Null counts as empty, and surrounding spaces are removed before either check.
        String value = email == null ? "" : email.trim();
        if (value.isEmpty()) {
            view.showEmailError("ایمیل یا شماره موبایل را وارد کنید");
        } else if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            view.onEmailContinue(value, true);
        } else if (SignUpPresenter.toLatinDigits(value).matches(SignUpPresenter.PHONE_PATTERN)) {
            // The converted and trimmed number is passed on, not the typed one, so later steps see
            // only ASCII digits.
            view.onEmailContinue(SignUpPresenter.toLatinDigits(value), false);
        } else {
            view.showEmailError("ایمیل یا شماره موبایل معتبر نیست");
        }
    }

    /**
     * The account's ID token goes to the identity server's external-login endpoint (see
     * AuthentificationProvider), which answers with the app's tokens.
     */
    public void loginWithGoogle(GoogleSignInAccount account) {
        // A missing account or ID token fails at once with the generic message, before any request
        // is made.
        if (account == null || account.getIdToken() == null) {
            if (view != null) view.showErrorRes(R.string.unSuccessful, MessageType.WARNING);
            return;
        }
        HashMap<String, String> authData = new HashMap<>();
        // Unlike the other logins, this map holds only the token under GOOGLE_AUTH, with no grant,
        // client or scope taken from tokenRequest.
        authData.put(KeyClass.GOOGLE_AUTH, account.getIdToken());
        authentificationInteractor.execute(authData, new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean signedIn) {
                refreshSettingsThenFinish();
            }

            @Override
            public void onError(Throwable e) {
                // Server text is not looked at here; every failure shows the same unSuccessful
                // resource.
                if (view != null) view.showErrorRes(R.string.unSuccessful, MessageType.WARNING);
            }
        });
    }

    private void refreshSettingsThenFinish() {
        // As in the other login presenters, onLoginSuccess waits for the settings fetch to end,
        // whatever its outcome.
        Registration.refreshSettingsThen(getAppSettingsFromServerAndSaveInteractor, () -> {
            if (view != null) view.onLoginSuccess();
        });
    }

    /**
     * The connectivity watcher is disposed along with the sign-in interactors, so no
     * onNetworkRetry fires after this.
     */
    public void destroy() {
        controlStateInternetConnectionInteractor.dispose();
        authentificationInteractor.dispose();
        getAppSettingsFromServerAndSaveInteractor.dispose();
        view = null;
    }

    public interface LoginView {
        void onNetworkRetry();

        void onEmailContinue(String email, boolean isValid);

        void showErrorRes(int stringRes, MessageType messageType);

        void onLoginSuccess();

        void showEmailError(String emailError);
    }
}
