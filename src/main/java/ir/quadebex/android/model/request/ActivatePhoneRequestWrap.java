/*
 * Extends a sign-up request with an activationCode, which Gson serializes alongside whatever
 * fields the superclass declares.
 */
package ir.quadebex.android.model.request;

import com.google.gson.annotations.SerializedName;

public class ActivatePhoneRequestWrap extends SignUpRequestWrap {

	@SerializedName("activationCode")
	private String activationCode;

	public ActivatePhoneRequestWrap(SignUpRequestWrap signUpRequestWrap, String activationCode) {
		super(signUpRequestWrap);
		this.activationCode = activationCode;
	}

}
