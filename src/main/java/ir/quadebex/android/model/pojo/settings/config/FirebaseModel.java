/*
 * Three Firebase switches (analytics, push notifications and in-app messages), each mapped by Gson
 * to a same-named JSON key and true when the key is absent. writeToParcel and the Parcel
 * constructor handle them in the fixed order analytics, push, in-app message, which differs from
 * the getter order. Both methods must change together.
 */
package ir.quadebex.android.model.pojo.settings.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FirebaseModel implements Parcelable {

    @SerializedName("analyticsEnabled")
    @Expose
    private Boolean analyticsEnabled = true;
    @SerializedName("pushNotificationEnabled")
    @Expose
    private Boolean pushNotificationEnabled = true;
    /**
     * This field is third in the Parcel order, even though its getter comes right after analytics.
     */
    @SerializedName("inAppMessageEnabled")
    @Expose
    private Boolean inAppMessageEnabled = true;

    public Boolean getAnalyticsEnabled() {
        return analyticsEnabled;
    }
    public Boolean getInAppMessageEnabled() {
        return inAppMessageEnabled;
    }
    public Boolean getPushNotificationEnabled() {
        return pushNotificationEnabled;
    }
    public void setAnalyticsEnabled(Boolean analyticsEnabled) {
        this.analyticsEnabled = analyticsEnabled;
    }
    public void setInAppMessageEnabled(Boolean inAppMessageEnabled) {
        this.inAppMessageEnabled = inAppMessageEnabled;
    }
    public void setPushNotificationEnabled(Boolean pushNotificationEnabled) {
        this.pushNotificationEnabled = pushNotificationEnabled;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: analytics=true, push=null, inApp=false is written as three tagged values and
        // read back as true, null, false in that same order.
        dest.writeValue(this.analyticsEnabled);
        dest.writeValue(this.pushNotificationEnabled);
        dest.writeValue(this.inAppMessageEnabled);
    }
    public FirebaseModel() {
    }
    protected FirebaseModel(Parcel in) {
        // Each read overwrites the field initializer's true.
        this.analyticsEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.pushNotificationEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.inAppMessageEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
    public static final Parcelable.Creator<FirebaseModel> CREATOR = new Parcelable.Creator<FirebaseModel>() {
        @Override
        public FirebaseModel createFromParcel(Parcel source) {
            return new FirebaseModel(source);
        }
        @Override
        public FirebaseModel[] newArray(int size) {
            return new FirebaseModel[size];
        }
    };
}
