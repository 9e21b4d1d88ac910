/*
 * Wraps AuthentificationProvider.resetPassword as a CompletableInteractor taking a String. The
 * mobile number reaches the provider unchanged, without validation. The constructor's schedulers
 * are only forwarded to CompletableInteractor.
 */
package c8;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.AuthentificationProvider;
import ir.quadebex.android.interactor.CompletableInteractor;

/**
 * Asks the identity server to send a password reset to the given mobile number.
 */
public class ResetPasswordInteractor extends CompletableInteractor<String> {
    private final AuthentificationProvider mAuthentificationProvider;

    public ResetPasswordInteractor(Scheduler subscribeOn, Scheduler observeOn, AuthentificationProvider authentificationProvider) {
        super(subscribeOn, observeOn);
        this.mAuthentificationProvider = authentificationProvider;
    }

    @Override
    protected Completable build(String mobileNo) {
        return mAuthentificationProvider.resetPassword(mobileNo);
    }
}
