/*
 * Builds a sign-in request from a GoogleSignInAccount, holding a provider, an external access
 * token and a client id that Gson serializes under the annotated keys.
 */
package ir.quadebex.android.model.request;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.annotations.SerializedName;

public class GoogleSignInRequestWrap {

	@SerializedName("provider")
	private String provider;
	@SerializedName("externalAccessToken")
	private String externalAccessToken;
	@SerializedName("clientId")
	private String clientId;

	public GoogleSignInRequestWrap(GoogleSignInAccount googleSignInAccount) {

		super();
		// At construction the provider is always "Google" and clientId is always "5". The token is
		// the account's ID token, which the Google Sign-In library returns as null unless the
		// sign-in options requested one.
		this.provider = "Google";
		this.externalAccessToken = googleSignInAccount.getIdToken();
		this.clientId = "5";

	}

	public String getClientId() {
		return clientId;
	}

	public String getExternalAccessToken() {
		return externalAccessToken;
	}

	public String getProvider() {
		return provider;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setExternalAccessToken(String externalAccessToken) {
		this.externalAccessToken = externalAccessToken;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

}
