/*
 * A single Branch switch, filled by Gson from the key branchEnabled and carried across a Parcel as
 * one tagged value. Unlike the other provider models, its default is false, so Branch stays off
 * when the JSON omits the key.
 */
package ir.quadebex.android.model.pojo.settings.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BranchModel implements Parcelable {
    @SerializedName("branchEnabled")
    @Expose
    private Boolean branchEnabled = false;

    public Boolean getBranchEnabled() {
        return branchEnabled;
    }
    public void setBranchEnabled(Boolean branchEnabled) {
        this.branchEnabled = branchEnabled;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null distinct from false; the Parcel constructor reads this one value
        // back.
        dest.writeValue(this.branchEnabled);
    }
    public BranchModel() {
    }
    protected BranchModel(Parcel in) {
        this.branchEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
    public static final Parcelable.Creator<BranchModel> CREATOR = new Parcelable.Creator<BranchModel>() {
        @Override
        public BranchModel createFromParcel(Parcel source) {
            return new BranchModel(source);
        }
        @Override
        public BranchModel[] newArray(int size) {
            return new BranchModel[size];
        }
    };
}
