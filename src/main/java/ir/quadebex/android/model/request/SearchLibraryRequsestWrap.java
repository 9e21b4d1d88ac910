/*
 * Holds the three string fields of a library search request (keyword, skip and orderBy), which
 * Gson serializes under those JSON names and Android can pass between components as a Parcelable.
 * The Parcel constructor must read fields in the same order writeToParcel writes them, so the two
 * change together.
 */
package ir.quadebex.android.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchLibraryRequsestWrap implements Parcelable {

    /**
     * Android uses this creator to rebuild instances from a Parcel and to size arrays of them.
     */
    public final static Parcelable.Creator<SearchLibraryRequsestWrap> CREATOR = new Creator<SearchLibraryRequsestWrap>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SearchLibraryRequsestWrap createFromParcel(Parcel in) {
            return new SearchLibraryRequsestWrap(in);
        }

        public SearchLibraryRequsestWrap[] newArray(int size) {
            return (new SearchLibraryRequsestWrap[size]);
        }

    };
    @SerializedName("keyword")
    @Expose
    private String keyword;
    /**
     * skip and orderBy are plain Strings; the class does no parsing or checking of their content.
     */
    @SerializedName("skip")
    @Expose
    private String skip;
    @SerializedName("orderBy")
    @Expose
    private String orderBy;

    /**
     * Reads keyword, skip, orderBy in the exact order writeToParcel writes them; reordering one
     * side alone would swap field values on the way through.
     */
    protected SearchLibraryRequsestWrap(Parcel in) {
        this.keyword = in.readString();
        this.skip = in.readString();
        this.orderBy = in.readString();
    }

    public SearchLibraryRequsestWrap() {
    }

    public String getKeyword() {
        return keyword;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getSkip() {
        return skip;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeString(skip);
        dest.writeString(orderBy);
    }

}
