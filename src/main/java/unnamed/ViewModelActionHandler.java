/*
 * API callback adapter shared by four owners, each fixed by its constructor: kind 0 is
 * OtpViewModel, 1 is PasswordViewModel, 2 is RegisterWebViewViewModel and 3 is
 * WebViewAnalyticsFragment. Each constructor passes its owner's application or activity, API
 * provider, service proxy and worker manager to ApiCallback. The OTP and password constructors
 * also pass a CallContext and false. Every callback casts owner back by kind, so the two must
 * match. The OTP and password flows hide loading on empty body, error, finish and cancel. The
 * register flow reports through state, and the analytics flow acts only on success.
 */
package unnamed;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import ir.zennetro.mybook.fragments.webViewsAnalytics.WebViewAnalyticsFragment;
import ir.privazo.register.otp.OtpViewModel;
import ir.privazo.register.pass.PasswordViewModel;
import ir.privazo.register.webView.RegisterWebViewViewModel;

public final class ViewModelActionHandler extends ApiCallback {
    /**
     * Only the four constructors assign these final fields: kind is 0 to 3 and owner has the type
     * that matches it.
     */
    public final int kind;
    public final Object owner;

    /**
     * Analytics flow, kind 3: the fragment supplies its activity, and it is the only owner that
     * reaches the default branches.
     */
    public ViewModelActionHandler(WebViewAnalyticsFragment webViewAnalyticsFragment) {
        super(webViewAnalyticsFragment.getMActivity(), webViewAnalyticsFragment.getApiProvider(), webViewAnalyticsFragment.getCommonServiceProxy(), webViewAnalyticsFragment.getWorkerManager());
        this.kind = 3;
        this.owner = webViewAnalyticsFragment;
    }

    private final void clearPending() {
    }

    @Override
    public final void onEmptyBody() {
        // Empty body: the OTP and password flows hide loading and send the done notification. The
        // register flow publishes an error state tagged handleBodyOrResponseIsNull with code -1.
        // The analytics flow does nothing.
        switch (this.kind) {
            case 0:
                OtpViewModel otpViewModel = (OtpViewModel) this.owner;
                OtpViewModel.hideLoading(otpViewModel);
                ViewModelEvents.notifyDone(otpViewModel);
                return;
            case 1:
                PasswordViewModel passwordViewModel = (PasswordViewModel) this.owner;
                PasswordViewModel.hideLoading(passwordViewModel);
                ViewModelEvents.notifyDone(passwordViewModel);
                return;
            case 2:
                ((RegisterWebViewViewModel) this.owner).resultState.setValue(new ConsumableEvent(new ErrorState("handleBodyOrResponseIsNull", -1)));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onError(ApiResult result) {
        // Every branch casts the result to ApiResponse, so another ApiResult subtype throws
        // ClassCastException before the null check.
        switch (this.kind) {
            case 0:
                ApiResponse response = (ApiResponse) result;
                Intrinsics.checkNotNullParameter(response, "response");
                OtpViewModel otpViewModel = (OtpViewModel) this.owner;
                OtpViewModel.hideLoading(otpViewModel);
                String message = response.getMessage();
                // Only a non-null message is shown, here as a ConsumableEvent error state with
                // code -1; with null, the only effect is the hidden loading indicator.
                if (message != null) {
                    otpViewModel.messageState.setValue(new ConsumableEvent(new ErrorState(message, -1)));
                    return;
                }
                return;
            case 1:
                ApiResponse response2 = (ApiResponse) result;
                Intrinsics.checkNotNullParameter(response2, "response");
                PasswordViewModel passwordViewModel = (PasswordViewModel) this.owner;
                PasswordViewModel.hideLoading(passwordViewModel);
                String message2 = response2.getMessage();
                if (message2 != null) {
                    // The password flow shows the message through its own showMessage instead of
                    // posting an error state.
                    passwordViewModel.showMessage(message2);
                    return;
                }
                return;
            case 2:
                // The register flow ignores the response content and always publishes the fixed
                // handleErrorResponse error state.
                Intrinsics.checkNotNullParameter((ApiResponse) result, "response");
                ((RegisterWebViewViewModel) this.owner).resultState.setValue(new ConsumableEvent(new ErrorState("handleErrorResponse", -1)));
                return;
            default:
                // The analytics flow only checks the response for null.
                Intrinsics.checkNotNullParameter((ApiResponse) result, "response");
                return;
        }
    }

    @Override
    public void onFinish() {
        // Finishing repeats the empty-body handling for the OTP and password flows; the register
        // and analytics flows do nothing here.
        switch (this.kind) {
            case 0:
                OtpViewModel otpViewModel = (OtpViewModel) this.owner;
                OtpViewModel.hideLoading(otpViewModel);
                ViewModelEvents.notifyDone(otpViewModel);
                return;
            case 1:
                PasswordViewModel passwordViewModel = (PasswordViewModel) this.owner;
                PasswordViewModel.hideLoading(passwordViewModel);
                ViewModelEvents.notifyDone(passwordViewModel);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCancel() {
        // Cancellation only hides loading and, unlike finish, sends no done notification.
        switch (this.kind) {
            case 0:
                OtpViewModel.hideLoading((OtpViewModel) this.owner);
                return;
            case 1:
                PasswordViewModel.hideLoading((PasswordViewModel) this.owner);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onResponse(ApiResponse response) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(response, "response");
                OtpViewModel otpViewModel = (OtpViewModel) this.owner;
                // getClass() throws NullPointerException on a null owner before anything is
                // queued.
                otpViewModel.getClass();
                // The response is captured in a LogoutBinding with index 27 and passed to the
                // owner's localStore executor; the password flow does the same with index 28.
                LogoutBinding binding = new LogoutBinding(27, otpViewModel, false, response);
                otpViewModel.localStore.execute(binding);
                // OTP and password successes both record the same AdTrace event token.
                AdTrace.trackEvent(new AdTraceEvent("0or3y3"));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(response, "response");
                PasswordViewModel passwordViewModel = (PasswordViewModel) this.owner;
                passwordViewModel.getClass();
                LogoutBinding binding2 = new LogoutBinding(28, passwordViewModel, false, response);
                passwordViewModel.localStore.execute(binding2);
                AdTrace.trackEvent(new AdTraceEvent("0or3y3"));
                return;
            case 2:
                Intrinsics.checkNotNullParameter(response, "response");
                RegisterWebViewViewModel registerWebViewViewModel = (RegisterWebViewViewModel) this.owner;
                // The register flow publishes the success state first, then queues IndexedAction
                // 12 on its local store.
                registerWebViewViewModel.resultState.setValue(new ConsumableEvent(new SuccessState(response)));
                IndexedAction action = new IndexedAction(12);
                registerWebViewViewModel.localStore.execute(action);
                return;
            default:
                Intrinsics.checkNotNullParameter(response, "response");
                // The analytics flow queues a ReaderColorProvider with index 14 on its
                // repository's local store, then emits a SMART_LOGIN event on the event bus.
                WebViewAnalyticsFragment webViewAnalyticsFragment = (WebViewAnalyticsFragment) this.owner;
                webViewAnalyticsFragment.getRepository().localStore.execute(new ReaderColorProvider(14));
                webViewAnalyticsFragment.getEventFlowBus().emit(new BusEvent(EventType.SMART_LOGIN));
                return;
        }
    }

    public ViewModelActionHandler(RegisterWebViewViewModel registerWebViewViewModel) {
        super(registerWebViewViewModel.application, registerWebViewViewModel.apiProvider, registerWebViewViewModel.commonServiceProxy, registerWebViewViewModel.workerManager);
        this.kind = 2;
        this.owner = registerWebViewViewModel;
    }

    /**
     * OTP flow, kind 0, also forwards the CallContext and false to ApiCallback; the password
     * constructor below does the same for kind 1.
     */
    public ViewModelActionHandler(OtpViewModel otpViewModel, CallContext callContext) {
        super(otpViewModel.application, otpViewModel.apiProvider, otpViewModel.commonServiceProxy, otpViewModel.workerManager, callContext, false);
        this.kind = 0;
        this.owner = otpViewModel;
    }

    public ViewModelActionHandler(PasswordViewModel passwordViewModel, CallContext callContext) {
        super(passwordViewModel.application, passwordViewModel.apiProvider, passwordViewModel.commonServiceProxy, passwordViewModel.workerManager, callContext, false);
        this.kind = 1;
        this.owner = passwordViewModel;
    }
}
