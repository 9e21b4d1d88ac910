/*
 * Runs the one-time-code step of login or sign-up. It reads the destination and phone number from
 * the fragment arguments, asks ConfirmCodePresenter to send a code, starts a 60-second resend
 * countdown and listens for an incoming SMS through AutoDetectOTP. The code goes into six
 * single-character fields, typed or filled from the SMS, and the joined string is passed to
 * presenter.verifyCode. The presenter replies through the view methods: showMessage restores the
 * submit button and can end the countdown early, and onRegisterSuccess marks the user logged in,
 * posts UserLoginReloadEvent and closes the host activity. Injection uses a subcomponent of the
 * hosting RegisterationActivity's component.
 */
package ir.quadebex.android.ui.fragment.registeration;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;

import javax.inject.Inject;

import ir.quadebex.android.R;
import ir.quadebex.android.event.library.UserLoginReloadEvent;
import ir.quadebex.android.injection.component.registeration.ConfirmCodeFragmentComponent;
import ir.quadebex.android.ui.activity.RegisterationActivity;
import ir.quadebex.android.util.InternetDetector;
import ir.quadebex.android.util.TimeUtils;
import ir.quadebex.android.util.UserSharedData;
import ir.quadebex.android.util.autodetectotp.AutoDetectOTP;
import ir.quadebex.android.util.otpview.GenericKeyEvent;
import ir.quadebex.android.util.otpview.GenericTextWatcher;

import org.greenrobot.eventbus.EventBus;

import snackbar.MessageType;
import m8.ConfirmCodePresenter;
import databinding.FragmentConfirmCodeBinding;

import base.BaseFragment;

public class ConfirmCodeFragment extends BaseFragment implements ConfirmCodePresenter.ConfirmCodeView , View.OnClickListener, GenericTextWatcher.CleanErrorTextChange {

    private FragmentConfirmCodeBinding binding;
    /**
     * Either "login" or another value chosen by the previous screen; it picks the title and the
     * message sent on success.
     */
    private String destination;
    private String phoneNumber;
    /**
     * Replaced on every startCountdown call and cancelled in onDestroy or when showMessage asks
     * for a countdown reset.
     */
    private CountDownTimer countDownTimer;
    @Inject
    ConfirmCodePresenter presenter;
    private String tag = "ConfirmCodeFragment";
    private AutoDetectOTP otpDetector;

    protected ConfirmCodeFragmentComponent getComponent() {
        // Works only while the fragment is attached to a RegisterationActivity whose component has
        // already been created.
        return ((RegisterationActivity) getActivity()).getComponent().plusConfirmCodeFragmentComponent();
    }

    protected ConfirmCodePresenter getPresenter() {
        return presenter;
    }

    protected boolean initPresenter() {
        getPresenter().setView(this);
        getPresenter().start();
        return true;
    }

    protected void injectDependencies() {
        getComponent().inject(this);
    }

    /**
     * Sets the error text, stops the loading animation and shows the submit button again. With an
     * empty message it clears the error and restores the idle state.
     */
    private void showError(String message ) {
        binding.txtError.setText(message);
        binding.loadingView.cancelAnimation();
        binding.submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void showMessage(String text, MessageType messageType,boolean isResetCountDown) {
        binding.loadingView.cancelAnimation();
        binding.submitButton.setVisibility(View.VISIBLE);
        ((RegisterationActivity) getActivity()).showMessage(text,messageType);
        // A reset cancels the timer and puts the resend controls into their finished state at
        // once, so the user can request a new code without waiting.
        if(countDownTimer != null && isResetCountDown) {
            countDownTimer.cancel();
            resetCountdownUi();
        }
    }

    @Override
    public void clearErrorMessage() {
        // Called by the GenericTextWatcher instances through CleanErrorTextChange, so editing any
        // digit field clears the error text.
        showError("");
    }



    @Override
    public void onRegisterSuccess() {
        UserSharedData userSharedData = new UserSharedData(getContext());
        userSharedData.setUserIsLogin(true);
        // For "login" the event carries an empty message; for any other destination it carries the
        // fixed sign-up success text.
        EventBus.getDefault().post(new UserLoginReloadEvent(destination.equals("login") ? "" : "ثبت نام شما با موفقیت انجام شد."));
        ((RegisterationActivity) getActivity()).finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come first because initPresenter uses the injected presenter field, and
        // initViews calls the presenter.
        injectDependencies();
        initPresenter();
        initViews();
    }

    private void setupOtpFields() {
        // Focus starts on the first digit field and the soft keyboard is requested for it.
        binding.codeDigit1.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.codeDigit1, InputMethodManager.SHOW_IMPLICIT);
        // Each watcher gets its own field and the field to move to next. The sixth field is passed
        // as its own next field, so focus has nowhere further to go.
        binding.codeDigit1.addTextChangedListener(new GenericTextWatcher(binding.codeDigit1, binding.codeDigit2,this));
        binding.codeDigit2.addTextChangedListener(new GenericTextWatcher(binding.codeDigit2, binding.codeDigit3,this));
        binding.codeDigit3.addTextChangedListener(new GenericTextWatcher(binding.codeDigit3, binding.codeDigit4,this));
        binding.codeDigit4.addTextChangedListener(new GenericTextWatcher(binding.codeDigit4, binding.codeDigit5,this));
        binding.codeDigit5.addTextChangedListener(new GenericTextWatcher(binding.codeDigit5, binding.codeDigit6,this));
        binding.codeDigit6.addTextChangedListener(new GenericTextWatcher(binding.codeDigit6, binding.codeDigit6,this));

        // Each key listener gets its own field and the previous field, with null for the first,
        // plus the first field's id for all six.
        binding.codeDigit1.setOnKeyListener(new GenericKeyEvent(binding.codeDigit1,null,binding.codeDigit1.getId()));
        binding.codeDigit2.setOnKeyListener(new GenericKeyEvent(binding.codeDigit2,binding.codeDigit1,binding.codeDigit1.getId()));
        binding.codeDigit3.setOnKeyListener(new GenericKeyEvent(binding.codeDigit3,binding.codeDigit2,binding.codeDigit1.getId()));
        binding.codeDigit4.setOnKeyListener(new GenericKeyEvent(binding.codeDigit4,binding.codeDigit3,binding.codeDigit1.getId()));
        binding.codeDigit5.setOnKeyListener(new GenericKeyEvent(binding.codeDigit5,binding.codeDigit4,binding.codeDigit1.getId()));
        binding.codeDigit6.setOnKeyListener(new GenericKeyEvent(binding.codeDigit6,binding.codeDigit5,binding.codeDigit1.getId()));

    }




    private void initViews() {
        // Both arguments are required: destination is dereferenced right away and phoneNumber is
        // sent with every code request.
        destination = this.getArguments().getString("destination");
        phoneNumber = this.getArguments().getString("phoneNumber");

        if (destination.equals("login"))
            binding.txtTitle.setText("ورود");
        else
            binding.txtTitle.setText("ثبت نام");

        binding.txtPhoneNumber.setText(phoneNumber);
        binding.backButton.setOnClickListener(this);
        binding.txtRetry.setOnClickListener(this);
        binding.retryIcon.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);

        setupOtpFields();
        // The countdown starts together with the first code request, so resend stays disabled for
        // the first 60 seconds.
        startCountdown();
        getPresenter().requestCode(phoneNumber);
        // SMS listening starts after the code request, and its receiver is stopped in onDestroy.
        startSmsListener();
    }



    private void startSmsListener() {
        otpDetector = new AutoDetectOTP(getContext());
        otpDetector.startSmsRetriver(new AutoDetectOTP.SmsCallback() {
            @Override
            public void connectionSuccess(Void aVoid) {
                String s = tag;
            }

            @Override
            public void connectionfailed() {
                // A failed retriever connection is only logged, and manual entry still works.
                Log.e(tag, "connectionfailed");
            }

            @Override
            public void smsCallback(String smsBody) {
                String s = tag;
                if (smsBody.contains(":")) {
                    // the code is read from the characters following the first colon
                    int afterIdx = smsBody.indexOf(":");
                    // The code is taken from the seven characters after the first colon and then
                    // trimmed. For "Code: 123456" the colon is at index 4, substring(5, 12) gives
                    // " 123456", and trimming leaves "123456". The body needs at least seven
                    // characters after the colon, and the trimmed result needs six.
                    int beforeIdx = smsBody.indexOf(":") + 7;

                    String parsedOtp = smsBody.substring(afterIdx + 1, beforeIdx + 1).trim();

                    binding.codeDigit1.setText(String.valueOf(parsedOtp.charAt(0)));
                    binding.codeDigit2.setText(String.valueOf(parsedOtp.charAt(1)));
                    binding.codeDigit3.setText(String.valueOf(parsedOtp.charAt(2)));
                    binding.codeDigit4.setText(String.valueOf(parsedOtp.charAt(3)));
                    binding.codeDigit5.setText(String.valueOf(parsedOtp.charAt(4)));
                    binding.codeDigit6.setText(String.valueOf(parsedOtp.charAt(5)));
                    // Focus ends on the last field, because all six are filled.
                    binding.codeDigit6.requestFocus();

                    // An SMS-filled code is verified at once, without the connectivity check that
                    // the submit button applies.
                    getPresenter().verifyCode(phoneNumber, parsedOtp);
                    binding.loadingView.playAnimation();
                    binding.submitButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so its callbacks do not touch the binding after teardown.
        if (countDownTimer != null)
            countDownTimer.cancel();

        otpDetector.stopSmsReciever();
        getPresenter().destroy();
    }

    private void startCountdown() {
        binding.txtRetry.setTextColor(getResources().getColor(R.color.hintColor));
        binding.txtTimer.setTextColor(getResources().getColor(R.color.white));
        binding.txtTimerLabel.setTextColor(getResources().getColor(R.color.white));
        binding.retryIcon.setVisibility(View.GONE);

        // Counts down 60,000 ms in 1,000 ms ticks. Each tick shows the remaining time formatted by
        // TimeUtils and keeps retry disabled. onFinish switches to the resend-available state.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.txtTimer.setText(TimeUtils.milisecondsToSS(millisUntilFinished));
                binding.txtRetry.setEnabled(false);
            }

            @Override
            public void onFinish() {
                resetCountdownUi();
            }
        }.start();
    }

    private void resetCountdownUi() {
        // Shows a zero timer, enables and highlights retry, dims the timer and shows the retry
        // icon; this is also the state reached when showMessage resets the countdown.
        binding.txtTimer.setText("00");
        binding.txtRetry.setEnabled(true);
        binding.txtRetry.setTextColor(getResources().getColor(R.color.white));
        binding.txtTimer.setTextColor(getResources().getColor(R.color.timerDisable));
        binding.txtTimerLabel.setTextColor(getResources().getColor(R.color.timerDisable));
        binding.retryIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_confirm_code, container, false);
        return binding.getRoot();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BackButtonConfirmCode:
            case R.id.txtWrongPhoneNumberConfirmCode:
                Navigation.findNavController(v).popBackStack();
                break;

            case R.id.submitButtonConfirmCodeFragment:
                // The button is hidden first. The empty-field path brings it back through
                // showError and the offline path through showMessage, while the verify path keeps
                // it hidden until the presenter answers.
                binding.submitButton.setVisibility(View.INVISIBLE);

                if (binding.codeDigit1.getText().toString().isEmpty() ||
                        binding.codeDigit2.getText().toString().isEmpty() ||
                        binding.codeDigit3.getText().toString().isEmpty() ||
                        binding.codeDigit4.getText().toString().isEmpty() ||
                        binding.codeDigit5.getText().toString().isEmpty() ||
                        binding.codeDigit6.getText().toString().isEmpty()) {

                    showError("کد دریافتی را وارد نمایید");
                    highlightEmptyFields();

                } else if (InternetDetector.isConnectingToInternet()) {
                    // The six fields are joined in order, so digits 1, 2, 3, 4, 5 and 6 give
                    // "123456".
                    String enteredCode = binding.codeDigit1.getText().toString() + binding.codeDigit2.getText().toString() +
                            binding.codeDigit3.getText().toString() + binding.codeDigit4.getText().toString() +
                            binding.codeDigit5.getText().toString() + binding.codeDigit6.getText().toString();

                    binding.loadingView.playAnimation();
                    getPresenter().verifyCode(phoneNumber, enteredCode);
                } else {
                    // false leaves the countdown running.
                    showMessage(getString(R.string.error_internet), MessageType.INFO,false);
                }
                break;

            case R.id.txtRetry:
                // Offline taps leave the countdown state unchanged. Online taps request a new code
                // and start a fresh 60-second countdown.
                if (InternetDetector.isConnectingToInternet()) {
                    getPresenter().requestCode(phoneNumber);
                    startCountdown();
                } else {
                    showMessage(getString(R.string.error_internet),MessageType.INFO,false);
                }
                break;
        }
    }

    private void highlightEmptyFields() {
        // Only empty fields get the error underline.
        if (binding.codeDigit1.getText().toString().isEmpty()) {
            binding.codeDigit1.setBackground(getResources().getDrawable(R.drawable.line_error));
        }
        if (binding.codeDigit2.getText().toString().isEmpty()) {
            binding.codeDigit2.setBackground(getResources().getDrawable(R.drawable.line_error));
        }
        if (binding.codeDigit3.getText().toString().isEmpty()) {
            binding.codeDigit3.setBackground(getResources().getDrawable(R.drawable.line_error));
        }
        if (binding.codeDigit4.getText().toString().isEmpty()) {
            binding.codeDigit4.setBackground(getResources().getDrawable(R.drawable.line_error));
        }
        if (binding.codeDigit5.getText().toString().isEmpty()) {
            binding.codeDigit5.setBackground(getResources().getDrawable(R.drawable.line_error));
        }
        if (binding.codeDigit6.getText().toString().isEmpty()) {
            binding.codeDigit6.setBackground(getResources().getDrawable(R.drawable.line_error));
        }
    }
}
