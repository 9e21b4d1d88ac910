/*
 * Holds a book's subscription data: whether consumption uses the subscription, whether it has
 * expired, and an expiration date kept as a String. All three fields are parcelled with
 * writeValue, which tags each value's type, so null Booleans and a null date survive the trip.
 * AudioBook writes this object through writeValue, which in turn finds it again through CREATOR.
 */
package ir.quadebex.android.model.pojo.library.base;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscriptionStatus implements Parcelable {

    private Boolean isSubscriptionConsumption;
    private Boolean isExpired;
    /**
     * The date is kept as an unparsed String, and null means no date was set.
     */
    private String expirationDate = null;


    public SubscriptionStatus() {
    }

    public Boolean getIsSubscriptionConsumption() {
        return isSubscriptionConsumption;
    }

    public void setIsSubscriptionConsumption(Boolean isSubscriptionConsumption) {
        this.isSubscriptionConsumption = isSubscriptionConsumption;
    }

    public Boolean getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(Boolean isExpired) {
        this.isExpired = isExpired;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the three readValue calls in the constructor below.
        dest.writeValue(isSubscriptionConsumption);
        dest.writeValue(isExpired);
        dest.writeValue(expirationDate);
    }

    protected SubscriptionStatus(Parcel in) {
        // readValue returns null for a value written as null, so these Boolean fields can come
        // back null, not false.
        isSubscriptionConsumption = (Boolean)in.readValue(Boolean.class.getClassLoader());
        isExpired = (Boolean)in.readValue(Boolean.class.getClassLoader());
        expirationDate = (String)in.readValue(String.class.getClassLoader());
    }

    /**
     * Parcel.readValue in AudioBook looks up this field by name to rebuild the object.
     */
    public static final Creator<SubscriptionStatus> CREATOR = new Creator<SubscriptionStatus>() {
        @Override
        public SubscriptionStatus createFromParcel(Parcel in) {
            return new SubscriptionStatus(in);
        }

        @Override
        public SubscriptionStatus[] newArray(int size) {
            return new SubscriptionStatus[size];
        }
    };


}
