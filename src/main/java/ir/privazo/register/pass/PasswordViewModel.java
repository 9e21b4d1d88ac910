/*
 * Adds to the log-in view model a log-in event output and three public collaborator fields that
 * callers fill in. The static onLoginSucceeded closes a log-in on the instance passed to it.
 */
package ir.privazo.register.pass;

import androidx.lifecycle.MutableLiveData;

import ir.privazo.register.login.LoginViewModel;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import unnamed.LoginSuccess;
import unnamed.SingleEvent;

/**
 * The password log-in, as the log-in step's: a done log-in (loginEvent), then the subscription
 * its answer carries: the desk's first book becomes the last one read and the desk is kept.
 */
public class PasswordViewModel extends LoginViewModel {
    public final MutableLiveData<SingleEvent<LoginSuccess>> loginEvent = new MutableLiveData<>();
    public Prefs bookPreferences;
    public CommonServiceProxy subscriptionRepository;
    public DbRepository deskRepository;

    /** The log-in is done: the screen that watches done moves on. */
    public static void onLoginSucceeded(PasswordViewModel viewModel) {
        // loading goes false before done goes true, so observers of done already see loading off;
        // as LiveData setValue calls, both must run on the main thread.
        viewModel.loading.setValue(false);
        viewModel.done.setValue(true);
    }
}
