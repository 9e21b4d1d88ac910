/*
 * Holds an end date and an active flag that Gson reads from JSON, and moves them between
 * components as a Parcelable. endDate stays the raw JSON string and is never parsed into a date
 * here.
 */
package ir.quadebex.android.model.pojo.library;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActiveStatus implements Parcelable{

    @Expose
    @SerializedName("endDate")
    private String endDate;
    /**
     * Boolean rather than boolean, so a missing isActive key gives null; a caller that unboxes
     * getIsActive() without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("isActive")
    private Boolean isActive;

    public String getEndDate() {
        return endDate;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Reads endDate and then isActive, the same order writeToParcel uses; writeValue tags each
     * value, so nulls round-trip as null.
     */
    protected ActiveStatus(Parcel in) {
        endDate = (String) in.readValue(String.class.getClassLoader());
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<ActiveStatus> CREATOR = new Creator<ActiveStatus>() {
        @Override
        public ActiveStatus createFromParcel(Parcel in) {
            return new ActiveStatus(in);
        }

        @Override
        public ActiveStatus[] newArray(int size) {
            return new ActiveStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(endDate);
        parcel.writeValue(isActive);
    }

    /**
     * Gson uses this no-argument constructor when it creates the object.
     */
    public ActiveStatus() {
    }

}
