/*
 * Holds three nullable Boolean switches for analytics, push notifications and in-app messages.
 * Gson maps them from the keys named in the annotations, and Android passes them between
 * components as a Parcelable. The no-argument constructor sets all three to true, and those values
 * remain when Gson builds through it and the JSON omits a key. Parcel writing and reading follow
 * one fixed order: analytics, push, then in-app message.
 */
package ir.quadebex.android.model.pojo.settings.providerConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FirebaseModel implements Parcelable
{

    @Expose
    @SerializedName("analyticsEnabled")
    private Boolean analyticsEnabled;
    @Expose
    @SerializedName("pushNotificationEnabled")
    private Boolean pushNotificationEnabled;
    @Expose
    @SerializedName("inAppMessageEnabled")
    private Boolean inAppMessageEnabled;
    /**
     * Framework entry point for rebuilding from a Parcel; it hands the Parcel to the protected
     * constructor.
     */
    public final static Parcelable.Creator<FirebaseModel> CREATOR = new Creator<FirebaseModel>() {


        @SuppressWarnings({
            "unchecked"
        })
        public FirebaseModel createFromParcel(Parcel in) {
            return new FirebaseModel(in);
        }

        public FirebaseModel[] newArray(int size) {
            return (new FirebaseModel[size]);
        }

    }
    ;

    public FirebaseModel() {
    	analyticsEnabled = true;
        pushNotificationEnabled = true;
        inAppMessageEnabled = true;
    }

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
        // This order is the contract with the Parcel constructor; a new field must be appended at
        // the same position in both methods.
        dest.writeValue(analyticsEnabled);
        dest.writeValue(pushNotificationEnabled);
        dest.writeValue(inAppMessageEnabled);
    }

    protected FirebaseModel(Parcel in) {
    	// These true values are replaced by the three reads below, so whatever was written,
    	// including null, is what the rebuilt object holds.
    	this.analyticsEnabled = true;
        this.pushNotificationEnabled = true;
        this.inAppMessageEnabled = true;
        this.analyticsEnabled = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.pushNotificationEnabled = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.inAppMessageEnabled = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

}
