/*
 * Returns the shared preference provider's isTokenExist Single as is; the Boolean it emits is the
 * answer, and the Void parameter is never read.
 */
package h8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.interactor.SingleInteractor;

/**
 * Tells whether an access token is stored in shared preferences.
 */
public class IsTokenExistSharedPreferenceInteractor extends SingleInteractor<Boolean, Void> {
    private final SharedPreferenceProvider mSharedPreferenceProvider;

    public IsTokenExistSharedPreferenceInteractor(Scheduler subscribeOn, Scheduler observeOn, SharedPreferenceProvider sharedPreferenceProvider) {
        super(subscribeOn, observeOn);
        this.mSharedPreferenceProvider = sharedPreferenceProvider;
    }

    @Override
    protected Single<Boolean> build(Void param) {
        // Only presence is reported; the token value itself never leaves the provider through this
        // interactor.
        return mSharedPreferenceProvider.isTokenExist();
    }
}
