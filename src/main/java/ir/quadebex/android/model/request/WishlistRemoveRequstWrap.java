/*
 * Carries a single product id for a wishlist removal request, which Gson writes under the JSON key
 * audiobookId and Android can pass between components as a Parcelable.
 */
package ir.quadebex.android.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WishlistRemoveRequstWrap implements Parcelable {

    public final static Parcelable.Creator<WishlistRemoveRequstWrap> CREATOR = new Creator<WishlistRemoveRequstWrap>() {


        @SuppressWarnings({
                "unchecked"
        })
        public WishlistRemoveRequstWrap createFromParcel(Parcel in) {
            return new WishlistRemoveRequstWrap(in);
        }

        public WishlistRemoveRequstWrap[] newArray(int size) {
            return (new WishlistRemoveRequstWrap[size]);
        }

    };
    /**
     * The JSON key differs from the field name, so renaming the field leaves the wire format
     * unchanged, while editing this annotation changes it.
     */
    @SerializedName("audiobookId")
    @Expose
    private String productId;

    protected WishlistRemoveRequstWrap(Parcel in) {
        // readValue pairs with writeValue in writeToParcel, which writes a type tag before the
        // value, so a null productId survives the round trip.
        this.productId = ((String) in.readValue((String.class.getClassLoader())));
    }

    public WishlistRemoveRequstWrap() {
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(productId);
    }

}
