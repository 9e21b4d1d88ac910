/*
 * Runs the code-confirmation screen through two calls in order. requestCode sends the phone number
 * to ConfirmCodeInteractor. verifyCode builds a token request carrying the phone number and the
 * typed code, and runs it through AuthentificationInteractor. A sign-in always goes on to the
 * settings refresh in Registration, and only after that calls onRegisterSuccess. The view comes
 * from setView, may be null in any callback and is checked every time; destroy disposes all three
 * interactors.
 */
package m8;

import java.util.HashMap;

import c8.AuthentificationInteractor;
import c8.ConfirmCodeInteractor;
import i8.GetAppSettingsFromServerAndSaveInteractor;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import ir.quadebex.android.exceptions.ServerMessage;
import ir.quadebex.android.util.KeyClass;
import snackbar.MessageType;

/**
 * Code confirmation for sign-up and phone login: asks the identity server to send a one-time code
 * to the phone, then signs in with the one-time-code grant (KeyClass.LOGIN_TYPE). The server
 * creates the account on the first confirmed code. After a sign-in the app settings are fetched
 * again for the new user.
 */
public class ConfirmCodePresenter {

    private final ConfirmCodeInteractor confirmCodeInteractor;
    private final AuthentificationInteractor authentificationInteractor;
    private final GetAppSettingsFromServerAndSaveInteractor getAppSettingsFromServerAndSaveInteractor;
    /**
     * Set by setView and cleared by destroy, so every use below checks it for null first.
     */
    private ConfirmCodeView view;

    public ConfirmCodePresenter(ConfirmCodeInteractor confirmCodeInteractor,
                                AuthentificationInteractor authentificationInteractor,
                                GetAppSettingsFromServerAndSaveInteractor getAppSettingsFromServerAndSaveInteractor) {
        this.confirmCodeInteractor = confirmCodeInteractor;
        this.authentificationInteractor = authentificationInteractor;
        this.getAppSettingsFromServerAndSaveInteractor = getAppSettingsFromServerAndSaveInteractor;
    }

    public void setView(ConfirmCodeView view) {
        this.view = view;
    }

    public void start() {
        if (view != null) view.setupViews();
    }

    /**
     * A failed request resets the countdown, so the user can ask again at once.
     */
    public void requestCode(String phoneNumber) {
        confirmCodeInteractor.execute(phoneNumber, new DisposableCompletableObserver() {
            // A sent code needs no view update; the view hears only of failures.
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // The true third argument is passed only here. A wrong code in verifyCode passes
                // false for isResetCountDown instead.
                if (view != null) view.showMessage(errorMessage(e, "ارسال کد تایید ناموفق بود"), MessageType.WARNING, true);
            }
        });
    }

    public void verifyCode(String phoneNumber, String code) {
        // tokenRequest returns a fresh map on every call, so the phone number and code added here
        // go into this request only.
        HashMap<String, String> authData = Registration.tokenRequest(KeyClass.LOGIN_TYPE);
        authData.put("phone_number", phoneNumber);
        authData.put("verification_token", code);
        authentificationInteractor.execute(authData, new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean signedIn) {
                // The Boolean is never read; any success counts as signed in.
                refreshSettingsThenFinish();
            }

            @Override
            public void onError(Throwable e) {
                // A server message found by errorMessage replaces the fixed fallback text.
                if (view != null) view.showMessage(errorMessage(e, "کد وارد شده صحیح نیست"), MessageType.WARNING, false);
            }
        });
    }

    private void refreshSettingsThenFinish() {
        // onRegisterSuccess follows whether the settings fetch succeeds or fails. It is skipped
        // only when destroy has already cleared the view.
        Registration.refreshSettingsThen(getAppSettingsFromServerAndSaveInteractor, () -> {
            if (view != null) view.onRegisterSuccess();
        });
    }

    /**
     * When ServerMessage.of gives null, the caller's fallback text is shown instead.
     */
    private static String errorMessage(Throwable e, String fallback) {
        String message = ServerMessage.of(e);
        return message != null ? message : fallback;
    }

    /**
     * Each callback still checks view for null, so one that arrives after this does nothing to the
     * screen.
     */
    public void destroy() {
        confirmCodeInteractor.dispose();
        authentificationInteractor.dispose();
        getAppSettingsFromServerAndSaveInteractor.dispose();
        view = null;
    }

    /**
     * showMessage's last argument is true after a failed code request and false after a rejected
     * code.
     */
    public interface ConfirmCodeView {
        void setupViews();

        void showMessage(String text, MessageType messageType, boolean isResetCountDown);

        void onRegisterSuccess();
    }
}
