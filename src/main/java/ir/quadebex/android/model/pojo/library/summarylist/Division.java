/*
 * Groups audiobooks under one genre, as one entry of a summary list. Gson maps the JSON key items
 * to audioBookItems and fills the two genre strings by name. For passing between Android
 * components, writeToParcel writes the identifier, then the display title, then the book list, and
 * the protected constructor reads them back in that same order.
 */
package ir.quadebex.android.model.pojo.library.summarylist;

import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.quadebex.android.model.pojo.library.base.AudioBook;

import java.util.ArrayList;
import java.util.List;

public class Division implements Parcelable {

    public final static Parcelable.Creator<Division> CREATOR = new Creator<Division>() {
        @SuppressWarnings({"unchecked"})
        public Division createFromParcel(android.os.Parcel in) {
            return new Division(in);
        }

        public Division[] newArray(int size) {
            return (new Division[size]);
        }

    };
    /**
     * The JSON key is items while the Java name is audioBookItems, so renaming the field needs no
     * JSON change but editing the annotation does.
     */
    @SerializedName("items")
    @Expose
    private List<AudioBook> audioBookItems = null;
    @SerializedName("genreIdentifier")
    @Expose
    private String genreIdentifier;
    @SerializedName("genreDisplayTitle")
    @Expose
    private String genreDisplayTitle;

    /**
     * Order must match writeToParcel: the two strings come first, then the list, and reading the
     * list first would misread the whole parcel. Each AudioBook is rebuilt with AudioBook's class
     * loader, which readList needs to find that type's CREATOR.
     */
    protected Division(android.os.Parcel in) {
        this.genreIdentifier = ((String) in.readValue((String.class.getClassLoader())));
        this.genreDisplayTitle = ((String) in.readValue((String.class.getClassLoader())));
        this.audioBookItems = new ArrayList<>();
        in.readList(this.audioBookItems, ir.quadebex.android.model.pojo.library.base.AudioBook.class.getClassLoader());
    }

    public Division() {
    }


    public List<AudioBook> getAudioBookItems() {
        return audioBookItems;
    }

    public void setAudioBookItems(List<AudioBook> audioBookItems) {
        this.audioBookItems = audioBookItems;
    }

    public String getGenreDisplayTitle() {
        return genreDisplayTitle;
    }

    public void setGenreDisplayTitle(String genreDisplayTitle) {
        this.genreDisplayTitle = genreDisplayTitle;
    }

    public String getGenreIdentifier() {
        return genreIdentifier;
    }

    public void setGenreIdentifier(String genreIdentifier) {
        this.genreIdentifier = genreIdentifier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeValue accepts null, so an unset genre field is read back as null rather than
        // failing.
        dest.writeValue(genreIdentifier);
        dest.writeValue(genreDisplayTitle);
        dest.writeList(audioBookItems);
    }

}
