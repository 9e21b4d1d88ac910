/*
 * The public one-argument constructor marks success by leaving status null and errorCode 0. The
 * three-argument constructor sets status to "ERR". Both delegate to one private constructor, so
 * the token, status and error fields cannot change afterwards. forceUpdate and callerId are the
 * only mutable parts and start false and null.
 */
package com.lorredex.push;

/**
 * A push token on the bus, from the token request (caller AdpPushClient) or from a refresh
 * (caller ChabokFirebaseMessaging). One that failed carries the "ERR" status, its error and code.
 */
public class DeviceToken {
    private final SecureValue token;
    private final String status;
    private final String errorMessage;
    private final int errorCode;
    private boolean forceUpdate;
    private String callerId;

    public DeviceToken(SecureValue token) {
        // A successful token has no error message, code 0 and a null status, so checking status
        // for "ERR" separates the two kinds.
        this(token, null, 0, null);
    }

    public DeviceToken(SecureValue token, String errorMessage, int errorCode) {
        // The token may still be passed here, so a failed DeviceToken can carry a value too.
        this(token, errorMessage, errorCode, "ERR");
    }

    private DeviceToken(SecureValue token, String errorMessage, int errorCode, String status) {
        this.token = token;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.status = status;
    }

    public SecureValue getToken() {
        return token;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }
}
