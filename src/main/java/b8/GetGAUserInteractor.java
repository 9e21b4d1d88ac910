/*
 * Turns AuthentificationProvider.getGAUser() into an interactor. The constructor passes the two
 * schedulers straight to SingleInteractor. build ignores its Void parameter, so every run returns
 * whatever Single the provider gives back, with no arguments added.
 */
package b8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.AuthentificationProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.user.User;

/**
 * Gets the active user, for the analytics user id.
 */
public class GetGAUserInteractor extends SingleInteractor<User, Void> {
    private final AuthentificationProvider mAuthentificationProvider;

    public GetGAUserInteractor(Scheduler subscribeOn, Scheduler observeOn, AuthentificationProvider authentificationProvider) {
        super(subscribeOn, observeOn);
        this.mAuthentificationProvider = authentificationProvider;
    }

    @Override
    protected Single<User> build(Void param) {
        return mAuthentificationProvider.getGAUser();
    }
}
