/*
 * Carries a phone activation request that uses an externally issued access token: mobile number,
 * activation code, external token and client id, each serialized by Gson under the key in its
 * annotation. The three-argument constructor is the only way to build it, and the setters change
 * fields afterwards.
 */
package ir.quadebex.android.model.request;

import com.google.gson.annotations.SerializedName;

public class ExternalActivatePhoneRequestWrap {

	@SerializedName("mobileNo")
	private String mobileNo;
	@SerializedName("activationCode")
	private String activationCode;
	@SerializedName("externalAccessToken")
	private String externalAccessToken;
	@SerializedName("clientId")
	private String clientId;

	public ExternalActivatePhoneRequestWrap(String mobileNo, String activationCode, String externalAccessToken) {

		super();
		this.mobileNo = mobileNo;
		this.activationCode = activationCode;
		this.externalAccessToken = externalAccessToken;
		// clientId is not a constructor argument; every instance starts with the fixed value "5",
		// which only setClientId changes.
		this.clientId = "5";

	}

	public String getActivationCode() {
		return activationCode;
	}

	public String getClientId() {
		return clientId;
	}

	public String getExternalAccessToken() {
		return externalAccessToken;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setExternalAccessToken(String externalAccessToken) {
		this.externalAccessToken = externalAccessToken;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

}
