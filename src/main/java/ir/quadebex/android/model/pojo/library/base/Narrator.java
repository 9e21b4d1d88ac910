/*
 * Holds a narrator's artist id, first name and last name. It is parcelled as three strings,
 * written and read in the same order: id, first name, last name.
 */
package ir.quadebex.android.model.pojo.library.base;

import android.os.Parcel;
import android.os.Parcelable;

public class Narrator implements Parcelable {

    private String artistId;
    private String firstName;
    private String lastName;

    public Narrator() {
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString keeps null values. The read order in the constructor below must follow this
        // write order exactly.
        dest.writeString(artistId);
        dest.writeString(firstName);
        dest.writeString(lastName);
    }

    protected Narrator(Parcel in) {
        artistId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
    }

    /**
     * AudioBook does not currently parcel its narrators, so this CREATOR is used only where a
     * Narrator is parcelled directly.
     */
    public static final Creator<Narrator> CREATOR = new Creator<Narrator>() {
        @Override
        public Narrator createFromParcel(Parcel in) {
            return new Narrator(in);
        }

        @Override
        public Narrator[] newArray(int size) {
            return new Narrator[size];
        }
    };
}
