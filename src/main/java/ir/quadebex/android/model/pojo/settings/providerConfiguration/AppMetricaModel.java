/*
 * Holds two nullable Boolean switches that Gson reads from settings JSON under the keys
 * analyticsEnabled and pushNotificationEnabled, and carries them between Android components as a
 * Parcelable. The no-argument constructor turns both on. When Gson builds the object through that
 * constructor and the JSON omits a key, that switch stays true. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: analytics first, then push.
 */
package ir.quadebex.android.model.pojo.settings.providerConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppMetricaModel implements Parcelable
{

    @Expose
    @SerializedName("analyticsEnabled")
    private Boolean analyticsEnabled;
    @Expose
    @SerializedName("pushNotificationEnabled")
    private Boolean pushNotificationEnabled;
    /**
     * Lets the Android framework rebuild instances from a Parcel by handing it to the protected
     * Parcel constructor, and allocate typed arrays when an array of them is unparcelled.
     */
    public final static Parcelable.Creator<AppMetricaModel> CREATOR = new Creator<AppMetricaModel>() {


        @SuppressWarnings({
            "unchecked"
        })
        public AppMetricaModel createFromParcel(Parcel in) {
            return new AppMetricaModel(in);
        }

        public AppMetricaModel[] newArray(int size) {
            return (new AppMetricaModel[size]);
        }

    }
    ;

    public AppMetricaModel() {
    	analyticsEnabled = true;
        pushNotificationEnabled = true;
    }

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
        // writeValue stores a type tag with each value, so a null Boolean survives the round trip
        // as null instead of failing.
        dest.writeValue(analyticsEnabled);
        dest.writeValue(pushNotificationEnabled);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; swapping the two lines would swap the
     * switches. No default is applied here, so a null that was written comes back as null.
     */
    protected AppMetricaModel(Parcel in) {
        this.analyticsEnabled = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.pushNotificationEnabled = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }
}
