/*
 * Bundles the session, client and device values handed to a web view into one object, all held as
 * strings. Every value comes in through the ten-argument constructor and can later be replaced one
 * at a time through setters. The class does no checking or conversion of its own.
 */
package ir.quadebex.android.model.pojo.settings;

public class AdditionalWebViewParameters {
    private String accessToken;
    private String refreshToken;
    private String clientId;
    /**
     * Numbers such as the version code are held as text, for example 42 as "42", so callers parse
     * them before comparing.
     */
    private String versionCode;
    private String apiLevel;
    private String deviceId;
    private String adsId;
    /**
     * Reached through getExpireIn and setExpireIn, so code that reads fields by name sees expires
     * while code that goes by accessors sees expireIn.
     */
    private String expires;
    private String identityClientId;
    private String clientSecret;

    /**
     * All ten parameters are String, so passing two in the wrong order still compiles and silently
     * stores each value in the other's field. Keep call sites in the declared order: access token,
     * refresh token, client id, version code, API level, device id, ads id, expiry, identity
     * client id, client secret.
     */
    public AdditionalWebViewParameters(String accessToken, String refreshToken, String clientId, String versionCode, String apiLevel, String deviceId, String adsId, String expires, String identityClientId, String clientSecret) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.clientId = clientId;
        this.versionCode = versionCode;
        this.apiLevel = apiLevel;
        this.deviceId = deviceId;
        this.adsId = adsId;
        this.expires = expires;
        this.identityClientId = identityClientId;
        this.clientSecret = clientSecret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAdsId() {
        return adsId;
    }

    public String getApiLevel() {
        return apiLevel;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getExpireIn() {
        return expires;
    }

    public String getIdentityClientId() {
        return identityClientId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public void setApiLevel(String apiLevel) {
        this.apiLevel = apiLevel;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExpireIn(String expires) {
        this.expires = expires;
    }

    public void setIdentityClientId(String identityClientId) {
        this.identityClientId = identityClientId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
