/*
 * Wraps one page of the library summary: a list of genre divisions plus a paging link and a count.
 * Gson fills it from JSON. Parceling writes the division list, link and count and reads them back
 * in that order, and each Division goes through Division's own Parcelable code.
 */
package ir.quadebex.android.model.pojo.library.summarylist;

import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SummaryApiLibraryModel implements Parcelable {

    public final static Parcelable.Creator<SummaryApiLibraryModel> CREATOR = new Creator<SummaryApiLibraryModel>() {
        @SuppressWarnings({"unchecked"})
        public SummaryApiLibraryModel createFromParcel(android.os.Parcel in) {
            return new SummaryApiLibraryModel(in);
        }

        public SummaryApiLibraryModel[] newArray(int size) {
            return (new SummaryApiLibraryModel[size]);
        }

    };
    /**
     * Stays null when the JSON has no items key, so callers check for null before iterating.
     */
    @SerializedName("items")
    @Expose
    private List<Division> items = null;
    @SerializedName("nextPageLink")
    @Expose
    private Object nextPageLink;
    /**
     * Typed Object, so Gson keeps the JSON's own type; a JSON number such as 12 becomes the Double
     * 12.0.
     */
    @SerializedName("count")
    @Expose
    private Object count;

    /**
     * Uses Division's class loader so readList can locate Division's CREATOR for each element.
     * Link and count are both read untyped, so swapping their reads would silently exchange them.
     */
    protected SummaryApiLibraryModel(android.os.Parcel in) {
        this.items = new ArrayList<>();
        in.readList(this.items, Division.class.getClassLoader());
        this.nextPageLink = in.readValue((Object.class.getClassLoader()));
        this.count = in.readValue((Object.class.getClassLoader()));
    }

    public SummaryApiLibraryModel() {
    }


    public Object getCount() {
        return count;
    }

    public void setCount(Object count) {
        this.count = count;
    }

    public List<Division> getItems() {
        return items;
    }

    public void setItems(List<Division> items) {
        this.items = items;
    }

    public Object getNextPageLink() {
        return nextPageLink;
    }

    public void setNextPageLink(Object nextPageLink) {
        this.nextPageLink = nextPageLink;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeList(items);
        dest.writeValue(nextPageLink);
        dest.writeValue(count);
    }

}
