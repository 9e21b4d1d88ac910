/*
 * Holds library query parameters, namely a genre identifier, a skip value and an ordering, which
 * Gson serializes under the annotated keys and Android passes between components as a Parcelable.
 * writeToParcel fixes the Parcel format and the Parcel constructor mirrors it: the Integer goes
 * through writeValue, then the two strings through writeString.
 */
package ir.quadebex.android.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LibraryRequsestWrap implements Parcelable {

	@Expose
	@SerializedName("GenereIdentifier")
	private Integer genereIdentifier;
	/**
	 * Declared as a String, so Gson sends it as a JSON string even when it holds only digits.
	 */
	@Expose
	@SerializedName("skip")
	private String skip;
	@Expose
	@SerializedName("orderBy")
	private String orderBy;
	public final static Parcelable.Creator<LibraryRequsestWrap> CREATOR = new Creator<LibraryRequsestWrap>() {

		@SuppressWarnings({ "unchecked" })
		public LibraryRequsestWrap createFromParcel(Parcel in) {
			return new LibraryRequsestWrap(in);
		}

		public LibraryRequsestWrap[] newArray(int size) {
			return (new LibraryRequsestWrap[size]);
		}

	};

	public LibraryRequsestWrap() {
	}

	protected LibraryRequsestWrap(Parcel in) {


		// readValue lets a null genre survive, and readString likewise returns null for a string
		// that was written as null. Changing the order or the method on either side breaks the
		// other.
		this.genereIdentifier = ((Integer) in.readValue((Integer.class.getClassLoader())));
		this.skip = in.readString();
		this.orderBy = in.readString();
	}

	public Integer getGenereIdentifier() {
		return genereIdentifier;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getSkip() {
		return skip;
	}

	public void setGenereIdentifier(Integer genereIdentifier) {
		this.genereIdentifier = genereIdentifier;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setSkip(String skip) {
		this.skip = skip;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(genereIdentifier);
		dest.writeString(skip);
		dest.writeString(orderBy);
	}

}
