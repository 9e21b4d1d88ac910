/*
 * Pairs a book id with an artist id as one author link. It has no Gson annotations and is filled
 * through its constructors or setters. As a Parcelable it writes artistId and then bookId, and the
 * Parcel constructor reads them back in that order.
 */
package ir.quadebex.android.model.pojo.library;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioBookAuthors implements Parcelable {
    /**
     * The arguments come bookId first and then artistId, the reverse of the parcel order, so check
     * argument positions when calling it.
     */
    public AudioBookAuthors(Integer bookId, String artistId) {
        this.bookId = bookId;
        this.artistId = artistId;
    }
    private String artistId;

    private Integer bookId;

    public String getArtistId() {
        return artistId;
    }

    public Integer getBookId() {
        return bookId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString handles a null artistId, and writeValue tags bookId so a null id reads back as
     * null instead of 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(artistId);
        parcel.writeValue(bookId);
    }

    public AudioBookAuthors() {
    }

    /**
     * Must read artistId before bookId to match writeToParcel; if the order is swapped, the
     * Integer cast fails on a string value.
     */
    protected AudioBookAuthors(Parcel in) {
        artistId = in.readString();
        bookId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<AudioBookAuthors> CREATOR = new Creator<AudioBookAuthors>() {
        @Override
        public AudioBookAuthors createFromParcel(Parcel in) {
            return new AudioBookAuthors(in);
        }

        @Override
        public AudioBookAuthors[] newArray(int size) {
            return new AudioBookAuthors[size];
        }
    };
}
