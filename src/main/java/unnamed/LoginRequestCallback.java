/*
 * Reports the outcome of a login request to the login view model. Variant 0 drives the primary
 * loading indicator and any other variant drives the secondary one. Connection failures and
 * timeouts hide the matching indicator and refresh the event channel; cancellation only hides it.
 * An error response that has no message gets the fallback message and is posted as a single event.
 * A success sends a login form event, flagged true for variant 0 and false otherwise, and tracks
 * an event through the AdTrace SDK.
 */
package unnamed;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import ir.privazo.register.login.LoginViewModel;

public final class LoginRequestCallback extends ApiCallback {
    public final int variant;
    public final LoginViewModel viewModel;

    /**
     * Used in place of an error response's message when that message is null or empty.
     */
    public final String fallbackMessage;

    public LoginRequestCallback(LoginViewModel loginViewModel, RequestContext requestContext, String message, int i) {
        super(loginViewModel.application, loginViewModel.apiService, loginViewModel.commonServiceProxy, loginViewModel.userStore, requestContext, false);
        // Selects which loading indicator each handler hides and which flag a success carries.
        this.variant = i;
        this.viewModel = loginViewModel;
        this.fallbackMessage = message;
    }

    @Override
    public final void onConnectionFailed() {
        switch (this.variant) {
            case 0: {
                LoginViewModel loginViewModel = this.viewModel;
                loginViewModel.hideLoading();
                ViewEventChannel.refresh(loginViewModel);
                return;
            }
            default: {
                LoginViewModel loginViewModel2 = this.viewModel;
                LoginViewModel.hideSecondaryLoading(loginViewModel2);
                ViewEventChannel.refresh(loginViewModel2);
                return;
            }
        }
    }

    @Override
    public final void onErrorResponse(ApiResponse apiResponse) {
        // Both branches fill in the message the same way and differ only in which indicator they
        // hide afterwards.
        switch (this.variant) {
            case 0: {
                LoginResponse response = (LoginResponse) apiResponse;
                q83.m(response, "response");
                // Null and empty messages are treated alike: either one is replaced with the
                // fallback before the response is posted.
                if (response.getMessage() != null) {
                    String message = response.getMessage();
                    q83.j(message);
                    if (message.length() == 0) {
                        response.setMessage(this.fallbackMessage);
                    }
                } else {
                    response.setMessage(this.fallbackMessage);
                }
                LoginViewModel loginViewModel = this.viewModel;
                loginViewModel.errorMessage.setValue(new SingleEvent(response));
                loginViewModel.hideLoading();
                return;
            }
            default: {
                LoginResponse response2 = (LoginResponse) apiResponse;
                q83.m(response2, "response");
                if (response2.getMessage() != null) {
                    String message2 = response2.getMessage();
                    q83.j(message2);
                    if (message2.length() == 0) {
                        response2.setMessage(this.fallbackMessage);
                    }
                } else {
                    response2.setMessage(this.fallbackMessage);
                }
                LoginViewModel loginViewModel2 = this.viewModel;
                loginViewModel2.errorMessage.setValue(new SingleEvent(response2));
                LoginViewModel.hideSecondaryLoading(loginViewModel2);
                return;
            }
        }
    }

    @Override
    public final void onTimeout() {
        // Handled exactly like a connection failure.
        switch (this.variant) {
            case 0: {
                LoginViewModel loginViewModel = this.viewModel;
                loginViewModel.hideLoading();
                ViewEventChannel.refresh(loginViewModel);
                return;
            }
            default: {
                LoginViewModel loginViewModel2 = this.viewModel;
                LoginViewModel.hideSecondaryLoading(loginViewModel2);
                ViewEventChannel.refresh(loginViewModel2);
                return;
            }
        }
    }

    @Override
    public final void onCancelled() {
        // Unlike failure and timeout, cancellation hides the indicator without refreshing the
        // event channel.
        switch (this.variant) {
            case 0:
                this.viewModel.hideLoading();
                return;
            default:
                LoginViewModel.hideSecondaryLoading(this.viewModel);
                return;
        }
    }

    @Override
    public final void onSuccess(LoginResponse response) {
        switch (this.variant) {
            case 0: {
                q83.m(response, "response");
                LoginViewModel loginViewModel = this.viewModel;
                loginViewModel.getClass();
                // The true flag marks the variant-0 result; the default branch sends false.
                LoginFormEvent loginFormEvent = new LoginFormEvent(true, loginViewModel, response);
                ViewEventChannel events = loginViewModel.events;
                events.send(loginFormEvent);
                // Both branches track the same event token after the form event is sent.
                AdTraceEvent adTraceEvent = new AdTraceEvent("0or3y3");
                AdTrace.trackEvent(adTraceEvent);
                return;
            }
            default: {
                q83.m(response, "response");
                LoginViewModel loginViewModel2 = this.viewModel;
                loginViewModel2.getClass();
                LoginFormEvent loginFormEvent2 = new LoginFormEvent(false, loginViewModel2, response);
                ViewEventChannel events2 = loginViewModel2.events;
                events2.send(loginFormEvent2);
                AdTraceEvent adTraceEvent2 = new AdTraceEvent("0or3y3");
                AdTrace.trackEvent(adTraceEvent2);
                return;
            }
        }
    }
}
