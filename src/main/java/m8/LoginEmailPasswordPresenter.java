/*
 * The step that follows the e-mail screen. validatePassword only checks that the field is not
 * empty and passes the password back through onPasswordSubmit. The screen then calls login with
 * both the username and the password. login builds a token request through Registration and runs
 * it through AuthentificationInteractor. On success the settings refresh runs and onLoginSuccess
 * follows; on failure the server's message or a generic resource is shown. The view comes from
 * attachView and is checked in every callback.
 */
package m8;

import java.util.HashMap;

import c8.AuthentificationInteractor;
import i8.GetAppSettingsFromServerAndSaveInteractor;
import io.reactivex.observers.DisposableSingleObserver;
import ir.quadebex.android.R;
import ir.quadebex.android.exceptions.ServerMessage;
import ir.quadebex.android.util.KeyClass;
import snackbar.MessageType;

/**
 * Password step of the e-mail login: checks that a password was typed, then asks the identity
 * server for tokens with the password grant. After a sign-in the app settings are fetched again
 * for the new user.
 */
public class LoginEmailPasswordPresenter {

    private final AuthentificationInteractor authentificationInteractor;
    private final GetAppSettingsFromServerAndSaveInteractor getAppSettingsFromServerAndSaveInteractor;
    private LoginEmailPasswordView view;

    public LoginEmailPasswordPresenter(AuthentificationInteractor authentificationInteractor,
                                       GetAppSettingsFromServerAndSaveInteractor getAppSettingsFromServerAndSaveInteractor) {
        this.authentificationInteractor = authentificationInteractor;
        this.getAppSettingsFromServerAndSaveInteractor = getAppSettingsFromServerAndSaveInteractor;
    }

    public void attachView(LoginEmailPasswordView view) {
        this.view = view;
    }

    public void start() {
    }

    public void validatePassword(String password) {
        if (view == null) return;
        // The password is not trimmed, so a field holding only spaces passes this check and is
        // submitted as it is.
        if (password == null || password.isEmpty()) {
            view.showPasswordError("رمز عبور را وارد کنید");
        } else {
            view.onPasswordSubmit(password);
        }
    }

    public void login(String username, String password) {
        // tokenRequest gives a fresh map, so the username and password added here belong to this
        // request alone.
        HashMap<String, String> authData = Registration.tokenRequest(KeyClass.GRANT_TYPE);
        authData.put("username", username);
        authData.put("password", password);
        authentificationInteractor.execute(authData, new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean signedIn) {
                // The value of signedIn is not read; reaching onSuccess counts as signed in.
                refreshSettingsThenFinish();
            }

            @Override
            public void onError(Throwable e) {
                // A failure that arrives after destroy is dropped without touching the screen.
                if (view == null) return;
                String message = ServerMessage.of(e);
                // A server message takes priority; the unSuccessful resource is shown only when
                // ServerMessage.of finds none.
                if (message != null) {
                    view.showErrorMessage(message, MessageType.WARNING);
                } else {
                    view.showErrorRes(R.string.unSuccessful, MessageType.WARNING);
                }
            }
        });
    }

    private void refreshSettingsThenFinish() {
        // onLoginSuccess runs after the settings fetch ends either way, so a failed fetch never
        // blocks a sign-in that already succeeded.
        Registration.refreshSettingsThen(getAppSettingsFromServerAndSaveInteractor, () -> {
            if (view != null) view.onLoginSuccess();
        });
    }

    /**
     * Both interactors are disposed, and the view is cleared so that late callbacks find null and
     * do nothing.
     */
    public void destroy() {
        authentificationInteractor.dispose();
        getAppSettingsFromServerAndSaveInteractor.dispose();
        view = null;
    }

    public interface LoginEmailPasswordView {
        void showPasswordError(String passwordError);

        void onNetworkRetry();

        void onPasswordSubmit(String password);

        void showErrorRes(int stringRes, MessageType messageType);

        void onLoginSuccess();

        void showErrorMessage(String errorMessage, MessageType messageType);
    }
}
