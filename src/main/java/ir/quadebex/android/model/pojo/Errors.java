/*
 * Holds the domain-validation messages that Gson reads from the DomainValidations key, and moves
 * them between Android components as a Parcelable. writeToParcel writes the single list and the
 * Parcel constructor reads it back.
 */
package ir.quadebex.android.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Errors implements Parcelable {

    public Errors() {
    }

    @SerializedName("DomainValidations")
    @Expose
    private List<String> domainValidations = null;

    public List<String> getDomainValidations() {
        return domainValidations;
    }

    public void setDomainValidations(List<String> domainValidations) {
        this.domainValidations = domainValidations;
    }


    /**
     * The constructor always starts from an empty list, so a list that was null when written comes
     * back empty rather than null, because readList adds nothing in that case.
     */
    protected Errors(Parcel in) {
        domainValidations = new ArrayList<>();
        in.readList(domainValidations, String.class.getClassLoader());
    }

    public static final Creator<Errors> CREATOR = new Creator<Errors>() {
        @Override
        public Errors createFromParcel(Parcel in) {
            return new Errors(in);
        }

        @Override
        public Errors[] newArray(int size) {
            return new Errors[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(domainValidations);
    }

}
