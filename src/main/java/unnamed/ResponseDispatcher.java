/*
 * A single response callback whose behaviour is chosen by kind, with two untyped slots whose
 * meaning also depends on kind. Kind 0 holds a purchase presenter in first and its request in
 * second. Kinds 1 and 2 hold the main activity in second, kind 3 holds a book cover presenter in
 * first and its request in second, and any other kind holds a purchase repository in first and
 * another callback in second. Errors stop the progress UI and show the message. A success opens a
 * web payment page, starts a flow through the host activity, or completes the purchase directly.
 * Subscription info is saved only for kinds 0 and 3.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;
import ir.zennetro.mybook.fragments.WebViewFragment;
import ir.zennetro.mybook.iab.PurchaseRepository;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.repository.model.db.DbRepository;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseDispatcher extends ResponseCallback {
    /**
     * Chooses the branch in every callback and fixes the types expected in first and second; a
     * mismatch throws ClassCastException when that branch runs.
     */
    public final int kind;

    public final Object first;
    public final Object second;

    public ResponseDispatcher(int kind, Object first, Object second) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores the activity in second and the other argument in first, the layout kinds 1 and 2
     * expect.
     */
    public ResponseDispatcher(MainActivity activity, Object first, int kind) {
        super();
        this.kind = kind;
        this.second = activity;
        this.first = first;
    }

    @Override
    public final void onError(String str) {
        // Kind 0 dismisses the shared loading dialog and then does presenter-specific cleanup.
        // Kind 2 only notifies the activity's progress listener and shows no message. The default
        // kind forwards the error to the wrapped callback.
        switch (this.kind) {
            case 0: {
                LoadingDialog.dismiss();
                PurchasePresenter presenter = (PurchasePresenter) this.first;
                // Presenter variants 0 to 3 hide progress through hideProgress, while other
                // variants dismiss the progress dialog directly; every variant shows a non-null
                // message as an error toast.
                switch (presenter.variant) {
                    case 0: {
                        presenter.hideProgress();
                        // Only a null message skips the toast; an empty string is still passed to
                        // showToast.
                        if (str != null) {
                            ToastStyles toastType = ToastStyles.ERROR;
                            presenter.activity.showToast(str, null, toastType);
                            return;
                        }
                        return;
                    }
                    case 1: {
                        presenter.hideProgress();
                        if (str != null) {
                            ToastStyles toastType2 = ToastStyles.ERROR;
                            presenter.activity.showToast(str, null, toastType2);
                            return;
                        }
                        return;
                    }
                    case 2: {
                        presenter.hideProgress();
                        if (str != null) {
                            ToastStyles toastType3 = ToastStyles.ERROR;
                            presenter.activity.showToast(str, null, toastType3);
                            return;
                        }
                        return;
                    }
                    case 3: {
                        presenter.hideProgress();
                        if (str != null) {
                            ToastStyles toastType4 = ToastStyles.ERROR;
                            presenter.activity.showToast(str, null, toastType4);
                            return;
                        }
                        return;
                    }
                    default: {
                        presenter.progress.dismiss();
                        if (str != null) {
                            ToastStyles toastType5 = ToastStyles.ERROR;
                            presenter.activity.showToast(str, null, toastType5);
                            return;
                        }
                        return;
                    }
                }
            }
            case 1: {
                ((MainActivity) this.second).stopProgress();
                // The listener slot may hold null, so it is checked before being notified.
                ProgressListener progressListener = (ProgressListener) this.first;
                if (progressListener != null) {
                    progressListener.onFinish();
                    return;
                }
                return;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity) this.second;
                if (MainActivity.getOnProgressListener(mainActivity) != null) {
                    MainActivity.getOnProgressListener(mainActivity).onFinish();
                    return;
                }
                return;
            }
            case 3: {
                LoadingDialog.dismiss();
                BookCoverPresenter bookCoverPresenter = (BookCoverPresenter) this.first;
                bookCoverPresenter.progress.hide();
                // Kind 3 tests the message with AppUtils.isEmpty rather than a null check and
                // reports the failure through Toaster.
                if (!AppUtils.isEmpty(str)) {
                    Toaster.INSTANCE.showFailure(bookCoverPresenter.activity, str);
                    return;
                }
                return;
            }
            default: {
                ((ResponseCallback) this.second).onError(str);
                return;
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // Purchase kinds choose between web payment, a flow started by the host, and direct
        // completion. Payment kinds open the returned URL in a web view fragment. The default kind
        // either starts a host flow or passes the response to the wrapped callback.
        switch (this.kind) {
            case 0: {
                PurchaseResponse purchaseResponse = (PurchaseResponse) obj;
                LoadingDialog.dismiss();
                PurchaseRequest purchaseRequest = (PurchaseRequest) this.second;
                PurchasePresenter presenter = (PurchasePresenter) this.first;
                // In variants 0 to 3, a null response shows a generic error string. A response
                // with a payment URL goes to web payment when iabEnable is false and to the
                // activity's startProcessAFromAudio otherwise. A response without a URL completes
                // the purchase directly.
                switch (presenter.variant) {
                    case 0: {
                        MainActivity presenterActivity = presenter.activity;
                        if (purchaseResponse == null) {
                            presenterActivity.showToast(presenter.context.getString(2131953156), null, ToastStyles.ERROR);
                            return;
                        }
                        if (purchaseResponse.paymentUrl != null) {
                            if (!purchaseResponse.iabEnable) {
                                // Variant 0 prepares the presenter before opening the web page,
                                // while variant 1 opens it without a preparation step.
                                presenter.prepareWebPurchase();
                                presenter.openWebPayment(purchaseResponse, purchaseRequest);
                                return;
                            } else {
                                // Each variant builds its own holder carrying the presenter,
                                // response and request, with a different numeric tag.
                                presenterActivity.startProcessAFromAudio(new TaggedDataHolder(presenter, purchaseResponse, 6, purchaseRequest));
                                return;
                            }
                        }
                        presenter.completePurchase(purchaseResponse);
                        return;
                    }
                    case 1: {
                        MainActivity presenterActivity2 = presenter.activity;
                        if (purchaseResponse == null) {
                            presenterActivity2.showToast(presenter.context.getString(2131953156), null, ToastStyles.ERROR);
                            return;
                        }
                        if (purchaseResponse.paymentUrl != null) {
                            if (!purchaseResponse.iabEnable) {
                                presenter.openWebPayment(purchaseResponse, purchaseRequest);
                                return;
                            } else {
                                presenterActivity2.startProcessAFromAudio(new DeferredAction(presenter, purchaseResponse, 11, purchaseRequest));
                                return;
                            }
                        }
                        presenter.completeGiftPurchase(purchaseResponse);
                        return;
                    }
                    case 2: {
                        MainActivity presenterActivity3 = presenter.activity;
                        if (purchaseResponse == null) {
                            presenterActivity3.showToast(presenter.context.getString(2131953156), null, ToastStyles.ERROR);
                            return;
                        }
                        if (purchaseResponse.paymentUrl != null) {
                            if (!purchaseResponse.iabEnable) {
                                presenter.prepareBundleWebPurchase();
                                presenter.openWebPayment(purchaseResponse, purchaseRequest);
                                return;
                            } else {
                                presenterActivity3.startProcessAFromAudio(new TaggedDataHolder(presenter, purchaseResponse, 23, purchaseRequest));
                                return;
                            }
                        }
                        presenter.completeBundlePurchase(purchaseResponse);
                        return;
                    }
                    case 3: {
                        MainActivity presenterActivity4 = presenter.activity;
                        if (purchaseResponse == null) {
                            presenterActivity4.showToast(presenter.context.getString(2131953156), null, ToastStyles.ERROR);
                            return;
                        }
                        if (purchaseResponse.paymentUrl != null) {
                            if (!purchaseResponse.iabEnable) {
                                presenter.prepareCreditWebPurchase();
                                presenter.openWebPayment(purchaseResponse, purchaseRequest);
                                return;
                            } else {
                                presenterActivity4.startProcessAFromAudio(new DeferredAction(presenter, purchaseResponse, 18, purchaseRequest));
                                return;
                            }
                        }
                        presenter.completeCreditPurchase(purchaseResponse);
                        return;
                    }
                    // Other variants have no payment-URL branch, so any non-null response
                    // completes as a subscription purchase.
                    default: {
                        if (purchaseResponse == null) {
                            String message = presenter.context.getString(2131953156);
                            ToastStyles toastType = ToastStyles.ERROR;
                            presenter.activity.showToast(message, null, toastType);
                            return;
                        }
                        presenter.completeSubscriptionPurchase(purchaseResponse);
                        return;
                    }
                }
            }
            case 1: {
                PaymentRequest paymentResponse = (PaymentRequest) obj;
                MainActivity mainActivity = (MainActivity) this.second;
                // Progress stops and the listener is notified before the URL is checked, so both
                // happen even when the URL is empty.
                mainActivity.stopProgress();
                ProgressListener progressListener = (ProgressListener) this.first;
                if (progressListener != null) {
                    progressListener.onFinish();
                }
                if (!AppUtils.isEmpty(paymentResponse.paymentUrl)) {
                    ArrayList<PaymentParameter> parameters = paymentResponse.parameters;
                    if (parameters != null) {
                        for (PaymentParameter parameter : parameters) {
                            String key = parameter.key;
                        }
                    }
                    WebViewFragment webViewFragment = new WebViewFragment();
                    // The URL is bundled using the web view fragment's subscription preparation.
                    webViewFragment.setArguments(WebViewFragment.prepareBundleForSubscription(paymentResponse.paymentUrl));
                    UrlPostProcessor postProcessor = new UrlPostProcessor(24);
                    webViewFragment.setPostProcessor(postProcessor);
                    mainActivity.startFragment(webViewFragment);
                    return;
                }
                // Reached when the payment URL is empty; the user sees the generic error string
                // instead of a page.
                String string = mainActivity.getResources().getString(2131953156);
                ToastStyles toastType2 = ToastStyles.ERROR;
                mainActivity.showToast(string, null, toastType2);
                return;
            }
            case 2: {
                PaymentRequest paymentResponse2 = (PaymentRequest) obj;
                MainActivity mainActivity2 = (MainActivity) this.second;
                if (MainActivity.getOnProgressListener(mainActivity2) != null) {
                    MainActivity.getOnProgressListener(mainActivity2).onFinish();
                }
                // With an empty URL this kind does nothing further, unlike kind 1, which shows an
                // error.
                if (!AppUtils.isEmpty(paymentResponse2.paymentUrl)) {
                    ArrayList<PaymentParameter> parameters2 = paymentResponse2.parameters;
                    if (parameters2 != null) {
                        for (PaymentParameter parameter2 : parameters2) {
                            String key2 = parameter2.key;
                        }
                    }
                    WebViewFragment webViewFragment2 = new WebViewFragment();
                    // Maps the target type to a web view mode; unknown types open nothing.
                    int type = ((PurchaseRequest) this.first).type;
                    // Type 0 keeps mode 2, type 1 gives 4, type 2 gives 7 and type 3 gives 3; any
                    // other type returns before a fragment is started.
                    int mode = 2;
                    if (type != 0) {
                        if (type != 1) {
                            if (type != 2) {
                                mode = 3;
                                if (type != 3) {
                                    return;
                                }
                            } else {
                                mode = 7;
                            }
                        } else {
                            mode = 4;
                        }
                    }
                    webViewFragment2.setArguments(WebViewFragment.prepareBundleForUrl(mode, paymentResponse2.paymentUrl));
                    UrlPostProcessor postProcessor2 = new UrlPostProcessor(25);
                    webViewFragment2.setPostProcessor(postProcessor2);
                    mainActivity2.startFragment(webViewFragment2);
                    return;
                }
                return;
            }
            case 3: {
                PurchaseResponse purchaseResponse2 = (PurchaseResponse) obj;
                LoadingDialog.dismiss();
                BookCoverPresenter bookCoverPresenter = (BookCoverPresenter) this.first;
                bookCoverPresenter.getClass();
                // Progress is hidden only when a payment URL is present; without one the purchase
                // completes directly and progress is left as it was.
                if (!AppUtils.isEmpty(purchaseResponse2.paymentUrl)) {
                    bookCoverPresenter.progress.hide();
                    PurchaseRequest purchaseRequest2 = (PurchaseRequest) this.second;
                    // Built before the branch but used only when iabEnable is set, through the
                    // host's startProcessAFromText.
                    TaggedDataHolder taggedDataHolder = new TaggedDataHolder(bookCoverPresenter, purchaseResponse2, purchaseRequest2, 22);
                    if (!purchaseResponse2.iabEnable) {
                        bookCoverPresenter.prepareWebPurchase();
                        bookCoverPresenter.openWebPayment(purchaseResponse2, purchaseRequest2);
                        return;
                    } else {
                        BookDetailsHost readerHost = bookCoverPresenter.activity;
                        readerHost.startProcessAFromText(taggedDataHolder);
                        return;
                    }
                }
                bookCoverPresenter.completePurchase(purchaseResponse2);
                return;
            }
            default: {
                PaymentRequest paymentResponse3 = (PaymentRequest) obj;
                // Throws when the response is null, following Kotlin's parameter null check.
                Intrinsics.checkNotNullParameter(paymentResponse3, "response");
                boolean iabEnable = paymentResponse3.iabEnable;
                ResponseCallback callback = (ResponseCallback) this.second;
                // With iabEnable set, the wrapped callback goes into a holder that is started only
                // when the repository's activity is a BookDetailsHost; otherwise nothing happens.
                // Without iabEnable, the response goes straight to the wrapped callback.
                if (iabEnable) {
                    TypedBindingHolder typedBindingHolder = new TypedBindingHolder(29, callback, false, paymentResponse3);
                    MservicesActivity mservicesActivity = ((PurchaseRepository) this.first).activity;
                    if (mservicesActivity instanceof BookDetailsHost) {
                        ((BookDetailsHost) mservicesActivity).startProcessAFromAudio(typedBindingHolder);
                        return;
                    }
                    return;
                }
                callback.onSuccess(paymentResponse3);
                return;
            }
        }
    }

    @Override
    public void onSubscriptionInfo(SubscriptionInfo subscriptionInfo) {
        // Kinds 0 and 3 persist the info the same way: save it, record the first desk item's book
        // id when the list has entries, then store the desk items locally. Every other kind
        // ignores the call.
        switch (this.kind) {
            case 0: {
                // Only kind 0 checks the argument for null before using it.
                Intrinsics.checkNotNullParameter(subscriptionInfo, "subscriptionInfo");
                PurchasePresenter presenter = (PurchasePresenter) this.first;
                presenter.subscriptionStore.saveDeskResult(subscriptionInfo);
                List<DeskItem> list = subscriptionInfo.itemsOnDesk;
                // The book id is read from index 0 only when the list is non-empty, but the list
                // is passed to saveDeskItems even when it is null or empty.
                if (list != null && list.size() > 0) {
                    int bookId = subscriptionInfo.itemsOnDesk.get(0).bookId;
                    presenter.bookOpener.setLastDeskBookId(bookId);
                }
                DbRepository localStore = presenter.repositories.dbRepository;
                List<DeskItem> list2 = subscriptionInfo.itemsOnDesk;
                localStore.saveDeskItems(list2);
                return;
            }
            case 3: {
                BookCoverPresenter bookCoverPresenter = (BookCoverPresenter) this.first;
                bookCoverPresenter.subscriptionStore.saveDeskResult(subscriptionInfo);
                List<DeskItem> list3 = subscriptionInfo.itemsOnDesk;
                if (list3 != null && list3.size() > 0) {
                    int bookId2 = subscriptionInfo.itemsOnDesk.get(0).bookId;
                    bookCoverPresenter.bookOpener.setLastDeskBookId(bookId2);
                }
                DbRepository localStore2 = bookCoverPresenter.repositories.dbRepository;
                List<DeskItem> list4 = subscriptionInfo.itemsOnDesk;
                localStore2.saveDeskItems(list4);
                return;
            }
            default:
                return;
        }
    }
}
