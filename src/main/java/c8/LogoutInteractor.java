/*
 * Wraps AuthentificationProvider.logout as a SingleInteractor whose Void parameter is ignored. The
 * Boolean it emits is the provider's own result. The two schedulers are only passed to the
 * superclass constructor.
 */
package c8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.AuthentificationProvider;
import ir.quadebex.android.interactor.SingleInteractor;

/**
 * Signs the active user out: marks the user inactive and clears the stored tokens and preferences.
 */
public class LogoutInteractor extends SingleInteractor<Boolean, Void> {
    private final AuthentificationProvider mAuthentificationProvider;

    public LogoutInteractor(Scheduler subscribeOn, Scheduler observeOn, AuthentificationProvider authentificationProvider) {
        super(subscribeOn, observeOn);
        this.mAuthentificationProvider = authentificationProvider;
    }

    @Override
    protected Single<Boolean> build(Void param) {
        return mAuthentificationProvider.logout();
    }
}
