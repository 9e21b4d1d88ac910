/*
 * Two AppMetrica switches, analytics and push notifications, both true unless JSON or a Parcel
 * sets them otherwise. Gson maps each field to its same-named key, and an object made through the
 * no-arg constructor keeps the true default when a key is absent. Parceling writes and reads the
 * two values in the same order, analytics first.
 */
package ir.quadebex.android.model.pojo.settings.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppMetricaModel implements Parcelable {
    @SerializedName("analyticsEnabled")
    @Expose
    private Boolean analyticsEnabled = true;
    @SerializedName("pushNotificationEnabled")
    @Expose
    private Boolean pushNotificationEnabled = true;

    public Boolean getAnalyticsEnabled() {
        return analyticsEnabled;
    }
    public Boolean getPushNotificationEnabled() {
        return pushNotificationEnabled;
    }

    public void setAnalyticsEnabled(Boolean analyticsEnabled) {
        this.analyticsEnabled = analyticsEnabled;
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
        // writeValue tags each value with its type, so a null Boolean round-trips as null rather
        // than false.
        dest.writeValue(this.analyticsEnabled);
        dest.writeValue(this.pushNotificationEnabled);
    }
    public AppMetricaModel() {
    }
    protected AppMetricaModel(Parcel in) {
        // These reads replace the true defaults from the field initializers; their order must
        // match writeToParcel.
        this.analyticsEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.pushNotificationEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
    public static final Parcelable.Creator<AppMetricaModel> CREATOR = new Parcelable.Creator<AppMetricaModel>() {
        @Override
        public AppMetricaModel createFromParcel(Parcel source) {
            return new AppMetricaModel(source);
        }
        @Override
        public AppMetricaModel[] newArray(int size) {
            return new AppMetricaModel[size];
        }
    };
}
