/*
 * Gson serializes the single field under the key email, sending the value exactly as passed.
 */
package ir.quadebex.android.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of api/account/forgotpassword: the e-mail address to send the reset link to.
 */
public class ForgotPasswordRequestWrap {

	@SerializedName("email")
	private String email;

	public ForgotPasswordRequestWrap(String email) {
		this.email = email;
	}
}
