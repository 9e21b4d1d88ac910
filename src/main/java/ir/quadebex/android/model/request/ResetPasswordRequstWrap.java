/*
 * Carries an email address that Gson serializes under the key email, and can be passed between
 * Android components as a Parcelable. writeToParcel writes the single field with writeValue and
 * the Parcel constructor reads it back with readValue, so a null address comes back as null.
 */
package ir.quadebex.android.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequstWrap implements Parcelable {

	@Expose
	@SerializedName("email")
	private String email;
	/**
	 * Rebuilds instances through the protected Parcel constructor and allocates arrays of this
	 * type.
	 */
	public final static Parcelable.Creator<ResetPasswordRequstWrap> CREATOR = new Creator<ResetPasswordRequstWrap>() {

		@SuppressWarnings({ "unchecked" })
		public ResetPasswordRequstWrap createFromParcel(Parcel in) {
			return new ResetPasswordRequstWrap(in);
		}

		public ResetPasswordRequstWrap[] newArray(int size) {
			return (new ResetPasswordRequstWrap[size]);
		}

	};

	protected ResetPasswordRequstWrap(Parcel in) {
		this.email = ((String) in.readValue((String.class.getClassLoader())));
	}

	public ResetPasswordRequstWrap() {
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(email);
	}

}
