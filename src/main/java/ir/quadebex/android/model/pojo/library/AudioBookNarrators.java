/*
 * Pairs a book id with an artist id as one narrator link, with the same layout as the author link
 * class. It has no Gson annotations and is filled through its constructors or setters. As a
 * Parcelable it writes artistId and then bookId, and the Parcel constructor reads them back in
 * that order.
 */
package ir.quadebex.android.model.pojo.library;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioBookNarrators implements Parcelable {
    /**
     * The arguments come bookId first and then artistId, the reverse of the parcel order, so check
     * argument positions at each call.
     */
    public AudioBookNarrators(Integer bookId, String artistId) {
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
     * writeString accepts a null artistId, and writeValue tags bookId so a null id survives the
     * round trip as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(artistId);
        parcel.writeValue(bookId);
    }

    public AudioBookNarrators() {
    }

    /**
     * Reads artistId and then bookId, the same order writeToParcel writes them; if they are
     * swapped, the Integer cast fails.
     */
    protected AudioBookNarrators(Parcel in) {
        artistId = in.readString();
        bookId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<AudioBookNarrators> CREATOR = new Creator<AudioBookNarrators>() {
        @Override
        public AudioBookNarrators createFromParcel(Parcel in) {
            return new AudioBookNarrators(in);
        }

        @Override
        public AudioBookNarrators[] newArray(int size) {
            return new AudioBookNarrators[size];
        }
    };
}
