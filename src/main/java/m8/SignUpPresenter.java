/*
 * validatePhone normalizes and checks the typed number, then either reports an error or passes the
 * number on through onPhoneContinue. start begins the shared connectivity watch that calls the
 * NetworkRetryListener. The view and the listener are set separately and may each be null; destroy
 * disposes the watcher and clears both. PHONE_PATTERN and toLatinDigits are package-visible and
 * are also used by LoginPresenter's phone branch.
 */
package m8;

import a8.ControlStateInternetConnectionInteractor;
import listener.NetworkRetryListener;

/**
 * Sign-up screen: checks the phone number (an Iranian mobile number, 09 and nine more digits)
 * before the screen moves on to code confirmation, and tells the retry listener when the network
 * comes back.
 */
public class SignUpPresenter {

    /**
     * Exactly eleven ASCII digits starting with 09. For example, 09123456789 matches, while
     * 9123456789 and +989123456789 do not.
     */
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
        // The listener field is read when the network returns, not at start, so a listener set
        // later still hears the callback.
        Registration.watchNetworkReturn(controlStateInternetConnectionInteractor, () -> {
            if (networkRetryListener != null) networkRetryListener.onNetworkRetry();
        });
    }

    /**
     * A valid number goes on to onPhoneContinue, trimmed; anything else is shown as an error.
     */
    public void validatePhone(String phoneNumber) {
        if (view == null) return;
        // The number is trimmed before conversion, and the converted form is what gets checked and
        // passed on.
        String phone = phoneNumber == null ? "" : toLatinDigits(phoneNumber.trim());
        if (phone.isEmpty()) {
            view.showPhoneError("شماره موبایل را وارد کنید");
        } else if (!phone.matches(PHONE_PATTERN)) {
            view.showPhoneError("شماره موبایل معتبر نیست (مانند ۰۹۱۲۳۴۵۶۷۸۹)");
        } else {
            view.onPhoneContinue(phone);
        }
    }

    /**
     * The string is converted one char at a time, so the result is as long as the input; nothing
     * else is normalized.
     */
    static String toLatinDigits(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            // U+06F0 to U+06F9 map by offset onto '0' to '9'; for example, U+06F5 minus U+06F0 is
            // 5, giving '5'. Every other character is copied unchanged.
            if (c >= '\u06F0' && c <= '\u06F9') c = (char) ('0' + (c - '\u06F0'));
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * The watcher is disposed and both references are cleared, so a late recovery reaches no
     * listener.
     */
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
