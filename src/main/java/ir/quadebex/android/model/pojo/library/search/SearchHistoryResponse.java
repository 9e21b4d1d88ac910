/*
 * Carries one page of search-history strings between the server's JSON and Android component
 * boundaries. Gson fills items, nextPageLink and count from the JSON keys of the same names.
 * Parceling copies the same three values, with writeToParcel writing them and the protected
 * constructor reading them back in one fixed order.
 */
package ir.quadebex.android.model.pojo.library.search;

import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryResponse implements Parcelable {

    /**
     * Android looks up this static CREATOR by name to rebuild instances: createFromParcel hands
     * off to the protected constructor, and newArray only allocates an empty typed array.
     */
    public final static Parcelable.Creator<SearchHistoryResponse> CREATOR = new Creator<SearchHistoryResponse>() {
        @SuppressWarnings({"unchecked"})
        public SearchHistoryResponse createFromParcel(android.os.Parcel in) {
            return new SearchHistoryResponse(in);
        }

        public SearchHistoryResponse[] newArray(int size) {
            return (new SearchHistoryResponse[size]);
        }

    };
    @SerializedName("items")
    @Expose
    private List<String> items = null;
    @SerializedName("nextPageLink")
    @Expose
    private Object nextPageLink;
    /**
     * Typed Object, so Gson stores whatever JSON type arrives; for example "count": 5 arrives as
     * the Double 5.0, and callers must cast.
     */
    @SerializedName("count")
    @Expose
    private Object count;

    /**
     * Reads in exactly the order writeToParcel wrote, which is list, link, count; changing either
     * side alone shifts every later value. items starts as a fresh list that readList fills, so a
     * rebuilt object never has a null items.
     */
    protected SearchHistoryResponse(android.os.Parcel in) {
        this.items = new ArrayList<>();
        in.readList(this.items, java.lang.String.class.getClassLoader());
        this.nextPageLink = in.readValue((java.lang.Object.class.getClassLoader()));
        this.count = in.readValue((java.lang.Object.class.getClassLoader()));
    }

    public SearchHistoryResponse() {
    }

    public Object getCount() {
        return count;
    }

    public void setCount(Object count) {
        this.count = count;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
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
