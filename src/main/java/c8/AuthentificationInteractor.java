/*
 * Passes a map of form fields to AuthentificationProvider.authentification and returns its
 * Single<Boolean> unchanged. The map is neither copied nor checked here, so the caller must fill
 * in every grant field the server expects. The schedulers are only handed to SingleInteractor.
 */
package c8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.AuthentificationProvider;
import ir.quadebex.android.interactor.SingleInteractor;

import java.util.HashMap;

/**
 * Asks the identity server for tokens with the given form fields (password or one-time-code grant, as the caller fills them) and signs the user in.
 */
public class AuthentificationInteractor extends SingleInteractor<Boolean, HashMap<String, String>> {
    private final AuthentificationProvider mAuthentificationProvider;

    public AuthentificationInteractor(Scheduler subscribeOn, Scheduler observeOn, AuthentificationProvider authentificationProvider) {
        super(subscribeOn, observeOn);
        this.mAuthentificationProvider = authentificationProvider;
    }

    @Override
    protected Single<Boolean> build(HashMap<String, String> authData) {
        return mAuthentificationProvider.authentification(authData);
    }
}
