/*
 * Drives the screen through LiveData outputs: step, loading, errorRes for local check failures,
 * message for server errors, and done. attach must be called before any request, and
 * submitIdentifier must succeed before submitPassword, because it stores the normalized identifier
 * the request sends. Each request answer goes through an inner callback that clears loading and
 * then sets either message or done.
 */
package ir.privazo.register.login;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.regex.Pattern;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import unnamed.LoginEvent;
import unnamed.ProfileCallback;
import unnamed.ResponseCallback;

/**
 * The log-in and sign-up flow: first the user's phone number or e-mail (step 0), then the password
 * for it (step 1); or a Google account's token. A done log-in leaves the session and the account
 * with the repository and tells the app (LoginEvent); a signed-in user may also set a password.
 */
public class LoginViewModel extends ViewModel {
    public static final int STEP_IDENTIFIER = 0;
    public static final int STEP_PASSWORD = 1;

    /**
     * Checked only after normalize, so a valid number looks like 09121234567: an optional prefix,
     * then 9, then nine more digits.
     */
    private static final Pattern PHONE = Pattern.compile("^(\\+98|0098|0)?9\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final int MIN_PASSWORD = 6;

    public final MutableLiveData<Integer> step = new MutableLiveData<>(STEP_IDENTIFIER);
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    /** What went wrong, for the user (a resource id's text is set by the screen: see errorRes). */
    public final MutableLiveData<String> message = new MutableLiveData<>();
    /** A local check failed: the string resource saying why. */
    public final MutableLiveData<Integer> errorRes = new MutableLiveData<>();
    public final MutableLiveData<Boolean> done = new MutableLiveData<>(false);

    public String identifier;
    /** The genres the user chose before signing up (RegisterActivity's EXTRA_GENRES), or null. */
    public ArrayList<Integer> genres;
    private PrivazoAppRepository repository;
    private EventFlowBus eventFlowBus;

    public void attach(PrivazoAppRepository repository, EventFlowBus eventFlowBus) {
        this.repository = repository;
        this.eventFlowBus = eventFlowBus;
    }

    /** Whether the text is (the start of) a phone number rather than an e-mail. */
    public static boolean isPhone(String text) {
        // Null, empty or blank text counts as a phone; a '+' anywhere but first, a letter or an
        // '@' makes it an e-mail, so "+98912" is a phone and "a@b" is not.
        String value = text == null ? "" : text.trim();
        if (value.isEmpty()) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (!(Character.isDigit(c) || (i == 0 && c == '+'))) {
                return false;
            }
        }
        return true;
    }

    /** A phone number as the server keeps it (09…), digits written in any script read as Latin. */
    public static String normalize(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            // Character.digit gives the value of any Unicode decimal digit and forDigit writes it
            // as a Latin digit, so an Arabic-Indic nine becomes '9'; other characters pass through
            // unchanged.
            out.append(Character.isDigit(c) ? Character.forDigit(Character.digit(c, 10), 10) : c);
        }
        String value = out.toString();
        if (isPhone(value)) {
            // At most one prefix is rewritten: +989121234567, 00989121234567 and 9121234567 all
            // become 09121234567, while a value already starting with 0 is kept as it is.
            if (value.startsWith("+98")) value = "0" + value.substring(3);
            else if (value.startsWith("0098")) value = "0" + value.substring(4);
            else if (value.startsWith("9")) value = "0" + value;
        }
        return value;
    }

    /** Step 0: the phone number or e-mail; a valid one leads to the password step. */
    public void submitIdentifier(String text) {
        // normalize would fail on null, so null is turned into an empty value here; the trimmed,
        // digit-converted value is what gets checked and stored.
        String value = text == null ? "" : normalize(text);
        if (value.isEmpty()) {
            errorRes.setValue(ir.quadebex.android.R.string.register_error_empty);
            return;
        }
        if (isPhone(value) ? !PHONE.matcher(value).matches() : !EMAIL.matcher(value).matches()) {
            errorRes.setValue(isPhone(value) ? ir.quadebex.android.R.string.register_error_phone
                    : ir.quadebex.android.R.string.register_error_email);
            return;
        }
        identifier = value;
        step.setValue(STEP_PASSWORD);
    }

    /** Back from the password step to the phone number or e-mail. */
    public void back() {
        step.setValue(STEP_IDENTIFIER);
    }

    /** Step 1: logs in with the password, or signs up a new account with it. */
    public void submitPassword(String password, boolean signUp) {
        if (!checkPassword(password)) {
            return;
        }
        loading.setValue(true);
        // The user id from before the request goes into the callback so the LoginEvent can carry
        // both the old id and the id after log-in.
        int oldUserId = repository.proxy.getUserId();
        ResponseCallback callback = new LoginCallback(oldUserId);
        if (signUp) {
            repository.api.register(identifier, password, callback);
        } else {
            repository.api.loginWithPassword(identifier, password, callback);
        }
    }

    /** A Google account's id token (the sign-in request 1123) logs in or signs up. */
    public void loginWithGoogle(String idToken) {
        loading.setValue(true);
        // Unlike the password path, this skips checkPassword and the identifier, and sends an
        // empty list when no genres were set.
        repository.api.loginWithGoogle(idToken, genres != null ? genres : new ArrayList<>(), new LoginCallback(repository.proxy.getUserId()));
    }

    /** The signed-in user's new password. */
    public void setPassword(String password) {
        if (!checkPassword(password)) {
            return;
        }
        loading.setValue(true);
        // Only the password argument is filled; success sets done without posting a LoginEvent.
        repository.api.updateUserProfile(null, null, null, password, new ProfileCallback() {
            @Override
            public void onSuccess(Object response) {
                loading.setValue(false);
                done.setValue(true);
            }

            @Override
            public void onError(String error) {
                loading.setValue(false);
                message.setValue(error);
            }
        });
    }

    /**
     * Null or fewer than six characters fails and sets errorRes; the length is counted untrimmed,
     * exactly as given.
     */
    private boolean checkPassword(String password) {
        if (password == null || password.length() < MIN_PASSWORD) {
            errorRes.setValue(ir.quadebex.android.R.string.register_error_password);
            return false;
        }
        return true;
    }

    /** A log-in's answer: the repository kept the session and the account before it. */
    private final class LoginCallback extends ResponseCallback {
        private final int oldUserId;

        LoginCallback(int oldUserId) {
            this.oldUserId = oldUserId;
        }

        @Override
        public void onSuccess(Object response) {
            loading.setValue(false);
            // The new id is read once the answer has arrived, and the event is posted before done
            // is set.
            eventFlowBus.post(new LoginEvent(oldUserId, repository.proxy.getUserId()));
            done.setValue(true);
        }

        @Override
        public void onError(String error) {
            loading.setValue(false);
            message.setValue(error);
        }
    }
}
