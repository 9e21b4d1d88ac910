/*
 * Wraps a billing response code with a readable message; success means the code equals IabHelper's
 * OK constant, and every other code, including the helper's own negative ones, counts as failure.
 */
package ir.quadebex.android.util.StoreKit;

/**
 * The outcome of an in-app billing operation: the store's response code (0 is success, negative
 * codes are the helper's own errors) and a message to log.
 */
public class IabResult {
    public int mResponse;
    public String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // A null, empty or whitespace-only message falls back to IabHelper's description of the
        // code. Otherwise the description is appended, so message "Sku not found" with code 4
        // becomes "Sku not found (response: " plus the description of 4 plus ")".
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        } else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
