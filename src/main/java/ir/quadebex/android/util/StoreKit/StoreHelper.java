/*
 * Keeps one shared in-app billing helper that sets up billing, buys a product and consumes
 * purchases for a MainActivity. setupHelper must run first: it stores the activity and creates the
 * helper, and once setup succeeds it queries inventory so every owned item gets consumed.
 * startPurchase launches the purchase flow, and a successful purchase of the requested SKU is
 * consumed as well. Each successful consume loads the profile page on the UI thread. Failures are
 * logged as analytics events with the result's message and response.
 */
package ir.quadebex.android.util.StoreKit;

import android.app.Activity;
import android.content.pm.PackageManager;

import analytics.AnalyticsTracker;

import io.appmetrica.analytics.AppMetrica;

import ir.quadebex.android.ui.activity.MainActivity;

import java.util.HashMap;

public class StoreHelper {
  /**
   * Null until setupHelper runs and the store check passes; while it is null, startPurchase and
   * every listener do nothing.
   */
  IabHelper mHelper;
  Activity mActivity = null;
  /**
   * Request code passed to launchPurchaseFlow to tag the purchase result.
   */
  int RC_REQUEST = 1006;
  private String base64EncodedPublicKey = "";
  private static StoreHelper instance;
  /**
   * Kept from the last startPurchase call so the purchase listener consumes only a matching SKU
   * and the retry can reuse it.
   */
  private String SKU = "";
  private String developerPayload = "";

  /**
   * Asks the activity, on its UI thread, to toggle profile loading with 1 after a failed purchase;
   * the activity must be a MainActivity or the cast throws.
   */
  private void CallCancelPurchase() {
    ((MainActivity) mActivity).runOnUiThread(
      () -> {
        ((MainActivity) mActivity).toggleProfileLoading(1);
      }
    );
  }

  /**
   * Same as CallCancelPurchase but passes 0; used when the store check fails.
   */
  private void CallSetupFaild() {
    ((MainActivity) mActivity).runOnUiThread(
      () -> {
        ((MainActivity) mActivity).toggleProfileLoading(0);
      }
    );
  }

  /**
   * Created on the first call and shared by every caller afterwards.
   */
  public static StoreHelper getInstance() {
    if (instance == null)
      instance = new StoreHelper();
    return instance;
  }

  /**
   * Returns true when the package manager finds the named package and false when it throws
   * NameNotFoundException.
   */
  private boolean isStoreInstalled() {
    try {
      mActivity.getPackageManager().getPackageInfo("", 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  final void setLog(String key, HashMap<String, Object> params) {
    AnalyticsTracker.getInstance().logEvent(key, params);
  }

  public IabHelper getIabHelper() {
    return mHelper;
  }

  public void setupHelper(Activity activity) {
    // Stored before the null check, so passing null clears the saved activity and then returns.
    mActivity = activity;
    if (activity == null) return;
    if (isStoreInstalled()) {
      // A later call reuses the existing helper and only queries inventory again, skipping setup.
      if (mHelper == null) {
        mHelper = new IabHelper(mActivity, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(
          result -> {
            if (result.isFailure()) {
              HashMap<String, Object> MapVal = new HashMap<>();
              MapVal.put("error", "Message : " + result.mMessage + " Response : " + result.mResponse);
              setLog("X_Store_startSetup", MapVal);
              return;
            } else if (mHelper == null)
              return;
            // Have we been disposed of in the meantime? If so, quit.
            mHelper.queryInventoryAsync(mGotInventoryListener);
          }
        );
      } else mHelper.queryInventoryAsync(mGotInventoryListener);
    } else {
      CallSetupFaild();
    }
  }

  public void startPurchase(String SKU, String developerPayload) {
    // Without an earlier successful setupHelper this returns without doing anything.
    if (mActivity != null && mHelper != null) {
      this.SKU = SKU;
      this.developerPayload = developerPayload;
      if (mHelper != null) {
        try {
          mHelper.launchPurchaseFlow(mActivity, SKU, RC_REQUEST, mPurchaseFinishedListener, developerPayload);
          AppMetrica.reportError("startPurchase ", "SKU = " + SKU + "  developerPayload = " + developerPayload);
        } catch (IllegalStateException e) {
          // The error is reported, and the same purchase is started again with the stored SKU and
          // payload.
          AppMetrica.reportError("startPurchaseHaveError", e.getMessage());
          startPurchase(this.SKU, this.developerPayload);
        }
      }
    }
  }

  IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
      if (mHelper != null) {
        if (result.isFailure()) {
          HashMap<String, Object> MapVal = new HashMap<>();
          MapVal.put("error", "Message : " + result.mMessage + " Response : " + result.mResponse);
          setLog("X_Store_onQueryInventoryFinished", MapVal);

        } else {
          // Each owned SKU's purchase is consumed, so leftover purchases reach
          // mConsumeFinishedListener and load the profile page just like new ones.
          for (int i = 0; i < inv.getAllOwnedSkus().size(); i++)
            mHelper.consumeAsync(inv.getPurchase(inv.getAllOwnedSkus().get(i)), mConsumeFinishedListener);
        }
      }
    }
  };

  IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
    @Override
    public void onIabPurchaseFinished(IabResult result, final Purchase purchase) {
      if (mHelper != null) {
        // A successful purchase is consumed only when its SKU equals the one stored by
        // startPurchase; other SKUs are ignored.
        if (result.isFailure()) {
          HashMap<String, Object> MapVal = new HashMap<>();
          MapVal.put("error", "Message : " + result.mMessage + " Response : " + result.mResponse);
          setLog("X_Store_onIabPurchaseFinished", MapVal);

          CallCancelPurchase();
        } else if (purchase.getSku().equals(SKU)) mHelper.consumeAsync(purchase, mConsumeFinishedListener);
      }
    }
  };

  IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
    @Override
    public void onConsumeFinished(final Purchase purchase, IabResult result) {
      if (mHelper != null) {
        if (result.isFailure()) {
          HashMap<String, Object> MapVal = new HashMap<>();
          MapVal.put("error", "Message : " + result.mMessage + " Response : " + result.mResponse);
          setLog("X_Store_onConsumeFinished", MapVal);

        } else if (result.isSuccess()) {
          // The purchase's string form is both reported and passed to loadProfilePage.
          AppMetrica.reportError("Store_onConsumeFinished", purchase.toString());

          ((MainActivity) mActivity).runOnUiThread(() -> ((MainActivity) mActivity).loadProfilePage(purchase.toString()));
        }
      }
    }
  };
}
