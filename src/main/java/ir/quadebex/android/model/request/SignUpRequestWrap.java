/*
 * Gson writes the number under the key mobileNo.
 */
package ir.quadebex.android.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of api/account/register-phone: the phone number to sign up with.
 */
public class SignUpRequestWrap {

	@SerializedName("mobileNo")
	private String mobileNo;

	public SignUpRequestWrap(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	/**
	 * Copies the number from another request; a null argument throws NullPointerException.
	 */
	public SignUpRequestWrap(SignUpRequestWrap signUpRequestWrap) {
		this.mobileNo = signUpRequestWrap.mobileNo;
	}
}
