/*
 * Drives in-app billing through a fixed order of calls: startSetup binds to the store's service,
 * onServiceConnected wraps the binder in BillingService, and an OK isBillingSupported answer sets
 * mSetupDone. After that, launchPurchaseFlow, queryInventoryAsync and consumeAsync each claim the
 * single operation slot through checkReady and release it through flagEndAsync. The purchase
 * releases it in handleActivityResult; the other two release it on a worker thread whose report is
 * posted to the main thread. Actions given to whenReady wait in a queue that is drained one per
 * call after setup and after each worker operation. dispose unbinds and makes every later
 * operation fail.
 */
package ir.quadebex.android.util.StoreKit;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import ir.quadebex.android.BuildConfig;
import ir.quadebex.android.util.StoreKit.communication.BillingSupportCommunication;
import ir.quadebex.android.util.StoreKit.communication.OnConnectListener;

/**
 * In-app billing (version 3 of the store billing API) against the billing service of the store
 * named by BuildConfig.StorePackage, reached through bindService. Every purchase the store reports
 * is checked against the app's public key (RSA, SHA1withRSA); a purchase whose signature does not
 * verify is not handed on. With no store package or no key, setup reports that billing is
 * unavailable and nothing is ever bought.
 * <p>
 * Errors are reported through the listeners, never thrown, so that a caller retrying on an
 * exception does not loop.
 */
public class IabHelper {

    // Response codes of the billing service.
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * Codes 0 to 8 are also indexes into the store table of getResponseDesc, so a code added here
     * needs an entry there in the same position.
     */
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    // The helper's own error codes.
    public static final int IABHELPER_ERROR_BASE = -1000;
    /**
     * Helper codes count down from IABHELPER_ERROR_BASE and never collide with the store's
     * non-negative codes; getResponseDesc reads entry IABHELPER_ERROR_BASE minus the code, so
     * -1004 reads entry 4.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;
    public static final int IABHELPER_NOT_SET_UP = -1009;
    public static final int IABHELPER_ASYNC_IN_PROGRESS = -1010;

    /**
     * The only item type this helper sends to the service; consume refuses a purchase of any other
     * type.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";

    // Keys of the billing service's bundles and intents.
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    /**
     * Present in a getPurchases answer when more owned items remain; queryPurchases passes it back
     * on the next call until it comes back empty.
     */
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    /**
     * The action the store's billing service answers to (the Cafe Bazaar store).
     */
    private static final String BILLING_BIND_ACTION = "ir.cafebazaar.pardakht.InAppBillingService.BIND";
    /**
     * Sent as the first argument of every billing call; setup fails unless the service supports it
     * for this package and type.
     */
    private static final int API_VERSION = 3;
    private static final String TAG = "IabHelper";

    /**
     * Called on the caller's thread when startSetup fails before binding; otherwise it is called
     * from onServiceConnected, which Android runs on the main thread.
     */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * The application context, so the binding is not tied to the activity that created the helper;
     * launchPurchaseFlow takes an activity separately to start the purchase screen.
     */
    private final Context mContext;
    private final String mSignatureBase64;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;
    private boolean mSetupDone = false;
    private boolean mDisposed = false;
    /**
     * Changed only inside the synchronized checkReady and flagEndAsync, since flagEndAsync also
     * runs on worker threads; mAsyncOperation only names the running operation in messages.
     */
    private boolean mAsyncInProgress = false;
    private String mAsyncOperation = "";
    /**
     * Null until onServiceConnected and again after a disconnect or dispose; checkReady refuses
     * every operation while it is null.
     */
    private BillingService mService;
    /**
     * Set from a successful bindService until dispose; whenReady treats a non-null value as setup
     * under way, and dispose unbinds only when it is set.
     */
    private ServiceConnection mServiceConn;
    /**
     * Saved by launchPurchaseFlow for handleActivityResult: the request code to match, the type to
     * build the purchase with, and the listener. The listener is cleared once used, so a repeated
     * result is ignored.
     */
    private int mRequestCode;
    private String mPurchasingItemType;
    private OnIabPurchaseFinishedListener mPurchaseListener;
    /**
     * What waits for the setup under way to succeed and for the operation running to end.
     */
    private final List<Runnable> mWhenReady = new ArrayList<>();

    /**
     * @param base64PublicKey the app's public key from the store, Base64; purchases are checked
     *                        against it
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        // The key is kept as given; an empty or null key makes verifyPurchase reject every
        // purchase.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Binds to the store's billing service and checks that it supports in-app purchases; the
     * listener gets the outcome.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // A second startSetup, or one after dispose, fails at once without binding again.
        if (mDisposed || mSetupDone) {
            listener.onIabSetupFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, mDisposed ? "IAB helper was disposed." : "IAB helper is already set up."));
            return;
        }
        // BuildConfig.StorePackage is the app the binding intent is restricted to; when it is
        // empty, setup ends here and nothing is bound.
        if (TextUtils.isEmpty(BuildConfig.StorePackage)) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "No store is named for this build."));
            return;
        }
        // Built first but run only from onServiceConnected, once mService holds the binder.
        final OnConnectListener onConnect = () -> checkBillingSupported(new BillingSupportCommunication() {
            @Override
            public void onBillingSupportResult(int responseCode) {
                if (responseCode == BILLING_RESPONSE_RESULT_OK) {
                    // Only an OK answer marks setup done; queued whenReady actions then start to
                    // run.
                    mSetupDone = true;
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
                    runWhenReady();
                } else {
                    // Any other code, such as 3 for billing unavailable, reaches the listener as
                    // is while mSetupDone stays false, so checkReady keeps refusing operations.
                    listener.onIabSetupFinished(new IabResult(responseCode, "Error checking for billing v3 support."));
                }
            }

            @Override
            public void remoteExceptionHappened(IabResult result) {
                listener.onIabSetupFinished(result);
            }
        });
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A connection arriving after dispose is ignored: no billing check runs and the
                // setup listener is not called.
                if (mDisposed) {
                    return;
                }
                logDebug("Billing service connected.");
                mService = new BillingService(service);
                onConnect.connected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                // Only the binder is dropped; mSetupDone stays true, but checkReady still refuses
                // operations while mService is null.
                mService = null;
            }
        };
        Intent serviceIntent = new Intent(BILLING_BIND_ACTION);
        serviceIntent.setPackage(BuildConfig.StorePackage);
        // Checking first that the store app exposes the billing action turns a missing store into
        // billing unavailable instead of a bind attempt.
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(serviceIntent, 0);
        boolean bound = false;
        if (services != null && !services.isEmpty()) {
            try {
                // BIND_AUTO_CREATE starts the service when needed; true here only means a
                // connection is coming, and the rest of setup continues in onServiceConnected.
                bound = mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
            } catch (SecurityException e) {
                logError("Binding the billing service was refused: " + e.getMessage());
            }
        }
        if (!bound) {
            // Cleared so whenReady stops queuing and dispose does not try to unbind a connection
            // that never bound.
            mServiceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    private void checkBillingSupported(BillingSupportCommunication communication) {
        try {
            // Runs on the main thread inside onServiceConnected; a RemoteException becomes
            // IABHELPER_REMOTE_EXCEPTION for the setup listener.
            communication.onBillingSupportResult(mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP));
        } catch (RemoteException e) {
            communication.remoteExceptionHappened(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
        }
    }

    /**
     * Runs the action on the main thread once the setup under way has succeeded and no other
     * operation runs; without a setup that succeeded or is under way it never runs.
     */
    public void whenReady(Runnable action) {
        // The action is queued only while setup is done or mServiceConn is set; otherwise it is
        // dropped without running.
        if (!mDisposed && (mSetupDone || mServiceConn != null)) {
            mWhenReady.add(action);
            runWhenReady();
        }
    }

    private void runWhenReady() {
        // At most one action runs per call, and the next waits for another call: setup success,
        // the end of a worker operation or a new whenReady. An action that starts an operation
        // through checkReady holds back the rest until that operation ends.
        if (mSetupDone && !mDisposed && !mAsyncInProgress && !mWhenReady.isEmpty()) {
            mWhenReady.remove(0).run();
        }
    }

    /**
     * Unbinds from the billing service; the helper can't be used afterwards.
     */
    public void dispose() {
        mSetupDone = false;
        if (mServiceConn != null) {
            try {
                // unbindService throws IllegalArgumentException for a connection that is not
                // bound; that is logged and the helper is still marked disposed.
                mContext.unbindService(mServiceConn);
            } catch (IllegalArgumentException e) {
                logError("Billing service was not bound.");
            }
        }
        // From here on, checkReady refuses every operation, runAsync drops pending reports and
        // handleActivityResult returns false.
        mDisposed = true;
        mService = null;
        mServiceConn = null;
        mPurchaseListener = null;
    }

    /**
     * Opens the store's purchase screen for the SKU; the result comes back to the activity's
     * onActivityResult, which hands it to handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        // checkReady marks the purchase as the running operation; each failure path below calls
        // flagEndAsync, while a started purchase stays marked until handleActivityResult.
        IabResult notReady = checkReady("launchPurchaseFlow");
        if (notReady != null) {
            if (listener != null) {
                listener.onIabPurchaseFinished(notReady, null);
            }
            return;
        }
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            // A bundle without RESPONSE_CODE counts as OK, and a null bundle as
            // IABHELPER_BAD_RESPONSE.
            int response = getResponseCodeFromBundle(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                flagEndAsync();
                if (listener != null) {
                    listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                }
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Saved before the purchase screen starts, since its result can arrive at any later
            // time through handleActivityResult.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            mPurchasingItemType = ITEM_TYPE_INAPP;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | RuntimeException e) {
            flagEndAsync();
            mPurchaseListener = null;
            if (listener != null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
            }
        } catch (RemoteException e) {
            flagEndAsync();
            if (listener != null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
            }
        }
    }

    /**
     * Takes the result of the purchase screen.
     *
     * @return false when the result is not one of a purchase this helper started
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code must match the last launchPurchaseFlow and a listener must be waiting;
        // the activity's other results pass through with false.
        if (requestCode != mRequestCode || mPurchaseListener == null || mDisposed) {
            return false;
        }
        // The operation ends before the listener runs, so the listener can start a consume or a
        // query at once.
        flagEndAsync();
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the call, so each started purchase is reported once.
        mPurchaseListener = null;
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        int responseCode = getResponseCodeFromIntent(data);
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
        // Both the activity result and the store's code must be OK; RESULT_OK with code 7, already
        // owned, takes the next branch and reports 7.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            Purchase purchase;
            try {
                purchase = new Purchase(mPurchasingItemType, purchaseData, dataSignature);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            // Parsing comes first so the failure can name the SKU. On a failed check the listener
            // still gets the parsed purchase, and only the result code
            // IABHELPER_VERIFICATION_FAILED tells it apart from a verified one.
            if (!verifyPurchase(mSignatureBase64, purchaseData, dataSignature)) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku()), purchase);
                return true;
            }
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled screen reports IABHELPER_USER_CANCELLED whatever code the store put in
            // the intent.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * Reads the owned purchases on a worker thread; the listener is called on the main thread.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        IabResult notReady = checkReady("queryInventory");
        if (notReady != null) {
            // Before any work starts, the listener runs on the caller's thread; only the worker's
            // report is posted to the main thread.
            listener.onQueryInventoryFinished(notReady, null);
            return;
        }
        runAsync("IabHelper-inventory", () -> {
            Inventory inventory = new Inventory();
            IabResult result = queryPurchases(inventory);
            // A failure on a later page would leave the inventory partly filled, so the listener
            // gets null instead.
            Inventory answer = result.isSuccess() ? inventory : null;
            return () -> listener.onQueryInventoryFinished(result, answer);
        });
    }

    /**
     * Consumes a purchase on a worker thread so that it can be bought again; the listener is
     * called on the main thread.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        IabResult notReady = checkReady("consume");
        if (notReady != null) {
            listener.onConsumeFinished(purchase, notReady);
            return;
        }
        runAsync("IabHelper-consume", () -> {
            IabResult result = consume(purchase);
            return () -> listener.onConsumeFinished(purchase, result);
        });
    }

    /**
     * What an operation does on its worker thread; it answers with what tells the listener.
     */
    private interface AsyncWork {
        Runnable run();
    }

    /**
     * Runs the work on a worker thread and ends the operation; what the work answers then runs on
     * the main thread, unless the helper was disposed meanwhile.
     */
    private void runAsync(String threadName, AsyncWork work) {
        new Thread(() -> {
            Runnable report = work.run();
            // The operation ends on the worker before the post, so when the listener runs the
            // helper already takes a new operation; runWhenReady after it starts the next queued
            // action.
            flagEndAsync();
            mMainHandler.post(() -> {
                // After dispose the report and the queue are skipped, but the work on the service
                // has already happened.
                if (!mDisposed) {
                    report.run();
                    runWhenReady();
                }
            });
        }, threadName).start();
    }

    private IabResult queryPurchases(Inventory inventory) {
        String continueToken = null;
        try {
            do {
                // One page per call; a first page of 3 items with a token and a second of 2
                // without one add 5 purchases in two calls.
                Bundle ownedItems = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
                int response = getResponseCodeFromBundle(ownedItems);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    return new IabResult(response, "Error refreshing inventory (querying owned items).");
                }
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
                ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
                // Data and signatures pair by index, so unequal sizes fail the whole query instead
                // of matching a purchase with another's signature.
                if (purchaseDataList == null || signatureList == null || purchaseDataList.size() != signatureList.size()) {
                    return new IabResult(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
                }
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    String signature = signatureList.get(i);
                    // Only verified entries enter the inventory; one that fails is logged and
                    // skipped, and the query still succeeds.
                    if (verifyPurchase(mSignatureBase64, purchaseData, signature)) {
                        Purchase purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, signature);
                        // A verified purchase without a token is still added; consume later
                        // rejects it with IABHELPER_MISSING_TOKEN.
                        if (TextUtils.isEmpty(purchase.getToken())) {
                            logError("Purchase without a token: " + purchaseData);
                        }
                        inventory.addPurchase(purchase);
                    } else {
                        logError("Purchase signature verification failed, not added: " + purchaseData);
                    }
                }
                continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
            } while (!TextUtils.isEmpty(continueToken));
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            return new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    private IabResult consume(Purchase purchase) {
        if (purchase == null) {
            return new IabResult(IABHELPER_UNKNOWN_ERROR, "No purchase to consume.");
        }
        // Checks run before any call to the service: null purchase, then wrong type, then empty
        // token.
        if (!ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            return new IabResult(IABHELPER_UNKNOWN_ERROR, "Items of type '" + purchase.getItemType() + "' can't be consumed.");
        }
        String token = purchase.getToken();
        if (TextUtils.isEmpty(token)) {
            return new IabResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
        }
        try {
            // The service answers with a bare code; any value but OK is passed on, for example 8
            // when the item is not owned.
            int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), token);
            if (response == BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
            }
            return new IabResult(response, "Error consuming sku " + purchase.getSku());
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase);
        }
    }

    // Null when the helper can take the operation (and marks it running); else the failure.
    private synchronized IabResult checkReady(String operation) {
        // The checks run in this order, so a disposed helper reports that even while an operation
        // runs. The method is synchronized so that two threads can't both find the slot free and
        // both start.
        if (mDisposed) {
            return new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB helper was disposed.");
        }
        if (!mSetupDone || mService == null) {
            return new IabResult(IABHELPER_NOT_SET_UP, "IAB helper is not set up, can't perform " + operation + ".");
        }
        if (mAsyncInProgress) {
            return new IabResult(IABHELPER_ASYNC_IN_PROGRESS, "Can't start " + operation + " because " + mAsyncOperation + " is in progress.");
        }
        mAsyncInProgress = true;
        mAsyncOperation = operation;
        logDebug("Starting " + operation + ".");
        return null;
    }

    private synchronized void flagEndAsync() {
        logDebug("Ending " + mAsyncOperation + ".");
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }

    /**
     * Checks the store's signature of a purchase against the app's public key. An empty key, data
     * or signature never verifies.
     */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // After Base64 decoding, the key must be an X.509-encoded RSA public key; a malformed
            // key or signature throws and ends as false through the catch.
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signature covers the exact UTF-8 bytes of the purchase data as the store sent
            // them, so that string must reach this check unchanged.
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "Purchase signature could not be verified: " + e.getMessage());
            return false;
        }
    }

    static int getResponseCodeFromBundle(Bundle b) {
        if (b == null) {
            return IABHELPER_BAD_RESPONSE;
        }
        // A missing code counts as OK. An Integer or a Long is accepted, so a Long 7 gives 7, and
        // any other type is a bad response.
        Object o = b.get(RESPONSE_CODE);
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            return (int) ((Long) o).longValue();
        }
        return IABHELPER_BAD_RESPONSE;
    }

    static int getResponseCodeFromIntent(Intent i) {
        // An intent without extras is a bad response, unlike a bundle without RESPONSE_CODE, which
        // counts as OK.
        return i.getExtras() == null ? IABHELPER_BAD_RESPONSE : getResponseCodeFromBundle(i.getExtras());
    }

    /**
     * A short description of a response code, for the log.
     */
    public static String getResponseDesc(int code) {
        // Both tables are rebuilt on every call; each entry sits at its index, which is the store
        // code itself or IABHELPER_ERROR_BASE minus the helper code.
        String[] storeMessages = ("0:OK/1:User Canceled/2:Service Unavailable/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        String[] helperMessages = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
                + "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
                + "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/-1009:Not set up/"
                + "-1010:Another operation in progress").split("/");
        // For -1003 the index is 3, giving the signature failure entry. -1011 falls past the table
        // and -5 lies between the ranges, so both get an unknown text, while 5 reads the store
        // entry for Developer Error.
        if (code <= IABHELPER_ERROR_BASE) {
            int index = IABHELPER_ERROR_BASE - code;
            if (index >= 0 && index < helperMessages.length) {
                return helperMessages[index];
            }
            return code + ":Unknown IAB Helper Error";
        } else if (code < 0 || code >= storeMessages.length) {
            return code + ":Unknown";
        }
        return storeMessages[code];
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(TAG, msg);
        }
    }

    private void logError(String msg) {
        Log.e(TAG, "In-app billing error: " + msg);
    }

    /**
     * Calls of the store's billing service (interface com.android.vending.billing.IInAppBillingService,
     * version 3) over its binder, in the order the interface declares them.
     */
    private static final class BillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
        /**
         * Codes are FIRST_CALL_TRANSACTION plus the method's position in the interface; position 1
         * is not called here, and a wrong offset would invoke a different method of the service.
         */
        private static final int TRANSACTION_IS_BILLING_SUPPORTED = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_GET_BUY_INTENT = IBinder.FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSACTION_GET_PURCHASES = IBinder.FIRST_CALL_TRANSACTION + 3;
        private static final int TRANSACTION_CONSUME_PURCHASE = IBinder.FIRST_CALL_TRANSACTION + 4;

        private final IBinder remote;

        BillingService(IBinder remote) {
            this.remote = remote;
        }

        int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
            return call(TRANSACTION_IS_BILLING_SUPPORTED, Parcel::readInt, apiVersion, packageName, type);
        }

        Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
            return call(TRANSACTION_GET_BUY_INTENT, BillingService::readBundle, apiVersion, packageName, sku, type, developerPayload);
        }

        Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
            return call(TRANSACTION_GET_PURCHASES, BillingService::readBundle, apiVersion, packageName, type, continuationToken);
        }

        int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
            return call(TRANSACTION_CONSUME_PURCHASE, Parcel::readInt, apiVersion, packageName, purchaseToken);
        }

        private interface ReplyReader<T> {
            T read(Parcel reply);
        }

        /**
         * One call: the interface token, the API version, the package name and the strings, in
         * this order; the answer is read from the reply once no exception came back.
         */
        private <T> T call(int transaction, ReplyReader<T> readReply, int apiVersion, String packageName, String... strings)
                throws RemoteException {
            // Both parcels come from the pool and go back in finally, even when transact or
            // readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The interface token comes first; the service checks it against its descriptor
                // before reading the arguments, which follow in the interface's parameter order.
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(apiVersion);
                data.writeString(packageName);
                for (String string : strings) {
                    data.writeString(string);
                }
                // Flags 0 make the call synchronous: the thread waits until the service replies.
                remote.transact(transaction, data, reply, 0);
                // Rethrows an exception the service recorded in the reply, before any result is
                // read.
                reply.readException();
                return readReply.read(reply);
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        private static Bundle readBundle(Parcel reply) {
            // A non-zero int marks a bundle that follows; zero means the service returned null.
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        }
    }
}
