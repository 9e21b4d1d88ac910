/*
 * Holds the three per-provider settings objects (Firebase, AppMetrica, Branch) and lets them
 * travel between Android components inside a Parcel. Gson annotations map only the firebase field
 * to the JSON key firebase. writeToParcel and the Parcel constructor handle the fields one by one,
 * so their order must stay the same in both. Each nested model is its own Parcelable and is
 * written with writeParcelable.
 */
package ir.quadebex.android.model.pojo.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.quadebex.android.model.pojo.settings.config.AppMetricaModel;
import ir.quadebex.android.model.pojo.settings.config.BranchModel;
import ir.quadebex.android.model.pojo.settings.config.FirebaseModel;

public class ProviderConfig implements Parcelable {
    @SerializedName("firebase")
    @Expose
    private FirebaseModel firebase;
    private AppMetricaModel appMetrica;
    private BranchModel branch;

    public AppMetricaModel getAppMetrica() {
        return appMetrica;
    }
    public BranchModel getBranch() {
        return branch;
    }
    public FirebaseModel getFirebase() {
        return firebase;
    }
    public void setAppMetrica(AppMetricaModel appMetrica) {
        this.appMetrica = appMetrica;
    }
    public void setBranch(BranchModel branch) {
        this.branch = branch;
    }
    public void setFirebase(FirebaseModel firebase) {
        this.firebase = firebase;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order firebase, appMetrica, branch is mirrored in the Parcel constructor; reordering
        // here alone would hand one model's data to another model's reader. A null field is
        // written as a null marker and read back as null.
        dest.writeParcelable(this.firebase, flags);
        dest.writeParcelable(this.appMetrica, flags);
        dest.writeParcelable(this.branch, flags);
    }
    public ProviderConfig() {
    }
    protected ProviderConfig(Parcel in) {
        // Each nested type's class loader is passed so readParcelable can find that type's
        // CREATOR.
        this.firebase = in.readParcelable(FirebaseModel.class.getClassLoader());
        this.appMetrica = in.readParcelable(AppMetricaModel.class.getClassLoader());
        this.branch = in.readParcelable(BranchModel.class.getClassLoader());
    }
    /**
     * Android looks up this static CREATOR to rebuild a ProviderConfig from a Parcel; it delegates
     * to the protected constructor.
     */
    public static final Parcelable.Creator<ProviderConfig> CREATOR = new Parcelable.Creator<ProviderConfig>() {
        @Override
        public ProviderConfig createFromParcel(Parcel source) {
            return new ProviderConfig(source);
        }
        @Override
        public ProviderConfig[] newArray(int size) {
            return new ProviderConfig[size];
        }
    };
}
