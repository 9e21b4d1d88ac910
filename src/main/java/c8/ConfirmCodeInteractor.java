/*
 * Wraps AuthentificationProvider.getConfirmCode as a CompletableInteractor keyed by a String. The
 * mobile number is forwarded unchanged, with no formatting or null check, and the schedulers go to
 * the base class.
 */
package c8;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.AuthentificationProvider;
import ir.quadebex.android.interactor.CompletableInteractor;

/**
 * Asks the identity server to send a confirm code to the given mobile number.
 */
public class ConfirmCodeInteractor extends CompletableInteractor<String> {
    private final AuthentificationProvider mAuthentificationProvider;

    public ConfirmCodeInteractor(Scheduler subscribeOn, Scheduler observeOn, AuthentificationProvider authentificationProvider) {
        super(subscribeOn, observeOn);
        this.mAuthentificationProvider = authentificationProvider;
    }

    @Override
    protected Completable build(String mobileNo) {
        return mAuthentificationProvider.getConfirmCode(mobileNo);
    }
}
