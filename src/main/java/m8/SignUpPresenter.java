package m8;

import android.net.NetworkInfo;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;

import a8.ControlStateInternetConnectionInteractor;
import io.reactivex.subscribers.ResourceSubscriber;
import listener.NetworkRetryListener;

/**
 * Sign-up screen: checks the phone number (an Iranian mobile number, 09 and nine more digits)
 * before the screen moves on to code confirmation, and tells the retry listener when the network
 * comes back.
 */
public class SignUpPresenter {

    static final String PHONE_PATTERN = "^09\\d{9}$";

    private final ControlStateInternetConnectionInteractor controlStateInternetConnectionInteractor;
    private SignUpView view;
    private NetworkRetryListener networkRetryListener;

    public SignUpPresenter(ControlStateInternetConnectionInteractor controlStateInternetConnectionInteractor) {
        this.controlStateInternetConnectionInteractor = controlStateInternetConnectionInteractor;
    }

    public void attachView(SignUpView view) {
        this.view = view;
    }

    public void setNetworkRetryListener(NetworkRetryListener networkRetryListener) {
        this.networkRetryListener = networkRetryListener;
    }

    public void start() {
        controlStateInternetConnectionInteractor.execute(null, new ResourceSubscriber<Connectivity>() {
            private boolean lost;

            @Override
            public void onNext(Connectivity connectivity) {
                if (connectivity.state() != NetworkInfo.State.CONNECTED) {
                    lost = true;
                } else if (lost) {
                    lost = false;
                    if (networkRetryListener != null) networkRetryListener.onNetworkRetry();
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * A valid number goes on to onPhoneContinue, trimmed; anything else is shown as an error.
     */
    public void validatePhone(String phoneNumber) {
        if (view == null) return;
        String phone = phoneNumber == null ? "" : phoneNumber.trim();
        if (phone.isEmpty()) {
            view.showPhoneError("شماره موبایل را وارد کنید");
        } else if (!phone.matches(PHONE_PATTERN)) {
            view.showPhoneError("شماره موبایل معتبر نیست (مانند ۰۹۱۲۳۴۵۶۷۸۹)");
        } else {
            view.onPhoneContinue(phone);
        }
    }

    public void destroy() {
        controlStateInternetConnectionInteractor.dispose();
        view = null;
        networkRetryListener = null;
    }

    public interface SignUpView {
        void onPhoneContinue(String phoneNumber);

        void showPhoneError(String phoneError);
    }
}
