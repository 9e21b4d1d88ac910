/*
 * Adds to the log-in view model a log-in event, a subscription output and three collaborator
 * fields that callers assign. The static onLoginSucceeded ends a log-in on the instance it is
 * given.
 */
package ir.privazo.register.otp;

import androidx.lifecycle.MutableLiveData;

import ir.privazo.register.login.LoginViewModel;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.shareprefs.Prefs;
import unnamed.LoginSuccess;
import unnamed.SingleEvent;
import unnamed.SubscriptionInfo;

/**
 * The one-time-code log-in, as the log-in step's: a done log-in (loginEvent), then the
 * subscription its answer carries: the desk's first book becomes the last one read and the
 * desk is kept.
 */
public class OtpViewModel extends LoginViewModel {
    public final MutableLiveData<SingleEvent<LoginSuccess>> loginEvent = new MutableLiveData<>();
    public final MutableLiveData<SubscriptionInfo> subscriptionEvent = new MutableLiveData<>();
    public Prefs bookTracker;
    public DbRepository deskRepository;

    /** The log-in is done: the screen that watches done moves on. */
    public static void onLoginSucceeded(OtpViewModel viewModel) {
        // loading is cleared before done is set, so observers of done already see loading off;
        // setValue must run on the main thread.
        viewModel.loading.setValue(false);
        viewModel.done.setValue(true);
    }
}
