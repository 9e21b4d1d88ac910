/*
 * Wraps the shop settings block, which holds one SampleStreamingModel that Gson reads from the key
 * premiumConfig, and passes it between Android components as a Parcelable. The child is written as
 * a nested Parcelable, so its own methods handle its fields. A missing or unset child stays null
 * through both JSON and Parcel.
 */
package ir.quadebex.android.model.pojo.settings.shopConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopConfig implements Parcelable {

	@Expose
	@SerializedName("premiumConfig")
	private SampleStreamingModel sampleStreamingModel;
	public final static Parcelable.Creator<ShopConfig> CREATOR = new Creator<ShopConfig>() {

		@SuppressWarnings({ "unchecked" })
		public ShopConfig createFromParcel(Parcel in) {
			return new ShopConfig(in);
		}

		public ShopConfig[] newArray(int size) {
			return (new ShopConfig[size]);
		}

	};

	public ShopConfig() {
	}

	public SampleStreamingModel getSampleStreamingModel() {
		return sampleStreamingModel;
	}

	public void setSampleStreamingModel(SampleStreamingModel sampleStreamingModel) {
		this.sampleStreamingModel = sampleStreamingModel;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(sampleStreamingModel, flags);
	}

	protected ShopConfig(Parcel in) {
		// The SampleStreamingModel class loader resolves the class name that writeParcelable
		// stored in front of the child's data.
		this.sampleStreamingModel = in.readParcelable(SampleStreamingModel.class.getClassLoader());
	}

}
