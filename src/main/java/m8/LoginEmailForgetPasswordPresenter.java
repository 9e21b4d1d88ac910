/*
 * Two steps that the screen runs in order. submitEmail validates the typed address locally and
 * hands a trimmed copy back through onSubmitEmail. The screen then calls sendResetEmail, which
 * runs ResetPasswordInteractor and reports success or failure to the view. Nothing is sent until
 * the view calls the second step itself. The view may be null at any time and is checked before
 * use; destroy disposes the interactor.
 */
package m8;

import android.util.Patterns;

import c8.ResetPasswordInteractor;
import io.reactivex.observers.DisposableCompletableObserver;
import ir.quadebex.android.R;
import ir.quadebex.android.exceptions.ServerMessage;
import snackbar.MessageType;

/**
 * Forgotten password: checks the e-mail address, then asks the identity server to mail the
 * reset instructions.
 */
public class LoginEmailForgetPasswordPresenter {

    private final ResetPasswordInteractor resetPasswordInteractor;
    private ForgetPasswordView view;

    public LoginEmailForgetPasswordPresenter(ResetPasswordInteractor resetPasswordInteractor) {
        this.resetPasswordInteractor = resetPasswordInteractor;
    }

    public void setView(ForgetPasswordView view) {
        this.view = view;
    }

    public void start() {
        if (view != null) view.setupViews();
    }

    /**
     * A valid address goes on to onSubmitEmail, trimmed; anything else is shown as an error.
     */
    public void submitEmail(String email) {
        if (view == null) return;
        String value = email == null ? "" : email.trim();
        if (value.isEmpty()) {
            view.showEmailError("ایمیل را وارد کنید");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            view.showEmailError("ایمیل وارد شده معتبر نیست");
        } else {
            view.onSubmitEmail(value);
        }
    }

    /**
     * The address is sent exactly as given, with no check here, so it should be the trimmed value
     * that onSubmitEmail delivered.
     */
    public void sendResetEmail(String email) {
        resetPasswordInteractor.execute(email, new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (view != null) view.showResetSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // A failure after destroy is dropped rather than shown.
                if (view == null) return;
                // Server text, when there is any, is shown as a string; otherwise the generic
                // unSuccessful resource is shown.
                String message = ServerMessage.of(e);
                if (message != null) {
                    view.showMessage(message, MessageType.WARNING);
                } else {
                    view.showError(R.string.unSuccessful, MessageType.WARNING);
                }
            }
        });
    }

    public void destroy() {
        resetPasswordInteractor.dispose();
        view = null;
    }

    /**
     * showError takes a string resource and showMessage takes server text; sendResetEmail uses the
     * first only when no server text exists.
     */
    public interface ForgetPasswordView {
        void showError(int message, MessageType messageType);

        void showMessage(String message, MessageType messageType);

        void setupViews();

        void onSubmitEmail(String email);

        void showEmailError(String errorMessage);

        void showResetSuccess();
    }
}
