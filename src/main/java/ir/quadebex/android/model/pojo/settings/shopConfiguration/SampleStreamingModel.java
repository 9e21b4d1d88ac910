/*
 * Describes an entry that Gson reads from the premiumConfig block of the shop settings: an image
 * address, a target route, a target tab and an enabled flag. Field names differ from their JSON
 * keys: targetRoute lands in webViewURL and targetTab lands in forceTab. Renaming a field
 * therefore leaves the JSON format alone, but changing a SerializedName value changes it. As a
 * Parcelable, the object writes and reads in one shared order: the flag first, then the three
 * strings.
 */
package ir.quadebex.android.model.pojo.settings.shopConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SampleStreamingModel implements Parcelable {

	@Expose
	@SerializedName("imageUrl")
	private String imageURL;
	@Expose
	@SerializedName("targetRoute")
	private String webViewURL;
	@Expose
	@SerializedName("targetTab")
	private String forceTab;
	/**
	 * A primitive, so it is false rather than null when the JSON lacks the enabled key.
	 */
	@Expose
	@SerializedName("enabled")
	private boolean isEnabled;
	public final static Parcelable.Creator<SampleStreamingModel> CREATOR = new Creator<SampleStreamingModel>() {

		@SuppressWarnings({ "unchecked" })
		public SampleStreamingModel createFromParcel(Parcel in) {
			return new SampleStreamingModel(in);
		}

		public SampleStreamingModel[] newArray(int size) {
			return (new SampleStreamingModel[size]);
		}

	};

	public SampleStreamingModel() {
		imageURL = null;
		webViewURL = null;
		forceTab = null;
		isEnabled = false;

	}

	public String getForceTab() {
		return forceTab;
	}

	public String getImageURL() {
		return imageURL;
	}

	public String getWebViewURL() {
		return webViewURL;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public void setForceTab(String forceTab) {
		this.forceTab = forceTab;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void setWebViewURL(String webViewURL) {
		this.webViewURL = webViewURL;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue receives the primitive flag boxed as a Boolean; the Parcel constructor
		// unboxes it by casting back to boolean.
		dest.writeValue(isEnabled);
		dest.writeValue(imageURL);
		dest.writeValue(webViewURL);
		dest.writeValue(forceTab);
	}

	/**
	 * Reads mirror the write order exactly. The string reads can yield null because writeValue
	 * tagged each null it wrote.
	 */
	protected SampleStreamingModel(Parcel in) {
		this.isEnabled = ((boolean) in.readValue((Boolean.class.getClassLoader())));
		this.imageURL = ((String) in.readValue((String.class.getClassLoader())));
		this.webViewURL = ((String) in.readValue((String.class.getClassLoader())));
		this.forceTab = ((String) in.readValue((String.class.getClassLoader())));

	}

}
