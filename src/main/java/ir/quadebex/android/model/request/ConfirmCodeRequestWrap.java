/*
 * Carries a mobile number that Gson serializes under the key mobileNo, and can be passed between
 * Android components as a Parcelable. The single field is written with writeValue and read back
 * with readValue, so a null number comes back as null.
 */
package ir.quadebex.android.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfirmCodeRequestWrap implements Parcelable {

	@Expose
	@SerializedName("mobileNo")
	private String mobileNo;
	/**
	 * Rebuilds instances through the protected Parcel constructor and allocates arrays of this
	 * type.
	 */
	public final static Parcelable.Creator<ConfirmCodeRequestWrap> CREATOR = new Creator<ConfirmCodeRequestWrap>() {

		@SuppressWarnings({ "unchecked" })
		public ConfirmCodeRequestWrap createFromParcel(Parcel in) {
			return new ConfirmCodeRequestWrap(in);
		}

		public ConfirmCodeRequestWrap[] newArray(int size) {
			return (new ConfirmCodeRequestWrap[size]);
		}

	};

	protected ConfirmCodeRequestWrap(Parcel in) {
		this.mobileNo = ((String) in.readValue((String.class.getClassLoader())));
	}

	public ConfirmCodeRequestWrap() {
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(mobileNo);
	}

}
