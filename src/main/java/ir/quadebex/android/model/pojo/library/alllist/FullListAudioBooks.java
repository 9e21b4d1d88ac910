/*
 * Wraps a list of AudioBook objects that Gson fills from the JSON key "items", and passes that
 * list between Android components as a Parcelable. writeToParcel sends the list with writeList,
 * and the parcel constructor reads it back with readList in the same order.
 */
package ir.quadebex.android.model.pojo.library.alllist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.quadebex.android.model.pojo.library.base.AudioBook;

import java.util.ArrayList;
import java.util.List;

public class FullListAudioBooks implements Parcelable {

    @SerializedName("items")
    @Expose
    private List<AudioBook> items = null;

    public FullListAudioBooks() {
    }

    protected FullListAudioBooks(Parcel in) {
        // readList appends into an existing list, so a fresh ArrayList is created first. After
        // unparcelling, items is therefore never null.
        items = new ArrayList<>();
        in.readList(items, AudioBook.class.getClassLoader());
    }

    public List<AudioBook> getItems() {
        return items;
    }

    public void setItems(List<AudioBook> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element through writeValue, so every AudioBook goes through its
        // own writeToParcel.
        dest.writeList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FullListAudioBooks> CREATOR = new Creator<FullListAudioBooks>() {
        @Override
        public FullListAudioBooks createFromParcel(Parcel in) {
            return new FullListAudioBooks(in);
        }

        @Override
        public FullListAudioBooks[] newArray(int size) {
            return new FullListAudioBooks[size];
        }
    };
}
