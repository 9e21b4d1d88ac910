/*
 * Pairs a mobile number with an external access token for Gson to serialize under the keys
 * mobileNo and externalAccessToken.
 */
package ir.quadebex.android.model.request;

import com.google.gson.annotations.SerializedName;

public class RegisterExternalPhoneRequestWrap {

	/**
	 * Protected rather than private, so subclasses can read and set it directly.
	 */
	@SerializedName("mobileNo")
	protected String mobileNo;
	@SerializedName("externalAccessToken")
	private String externalAccessToken;

	/**
	 * Takes the token first and the mobile number second, the reverse of the field order, so
	 * arguments passed the other way round would be silently swapped.
	 */
	public RegisterExternalPhoneRequestWrap(String externalAccessToken, String mobile) {
		super();
		this.mobileNo = mobile;
		this.externalAccessToken = externalAccessToken;
	}

	public String getExternalAccessToken() {
		return externalAccessToken;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setExternalAccessToken(String externalAccessToken) {
		this.externalAccessToken = externalAccessToken;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

}
