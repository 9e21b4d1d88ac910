/*
 * Links a book id to a user id as one ownership record, filled through its constructors or
 * setters. As a Parcelable it writes userId and then bookId, and the Parcel constructor reads them
 * back in that order.
 */
package ir.quadebex.android.model.pojo.library;

import android.os.Parcel;
import android.os.Parcelable;

public class UsersAudioBooks implements Parcelable {
    /**
     * The arguments come bookId first and then userId, while the parcel stores userId first, so
     * keep each call's argument order in mind.
     */
    public UsersAudioBooks(Integer bookId, String userId) {
        this.bookId = bookId;
        this.userId = userId;
    }

    private Integer bookId;

    private String userId;

    public Integer getBookId() {
        return bookId;
    }

    public String getUserId() {
        return userId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts a null userId, and writeValue tags the Integer so a null bookId comes
     * back as null rather than 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userId);
        parcel.writeValue(bookId);
    }

    public UsersAudioBooks() {
    }

    /**
     * Reads must keep userId before bookId to match writeToParcel; if they are swapped, the
     * Integer cast fails on the string.
     */
    protected UsersAudioBooks(Parcel in) {
        userId = in.readString();
        bookId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<UsersAudioBooks> CREATOR = new Creator<UsersAudioBooks>() {
        @Override
        public UsersAudioBooks createFromParcel(Parcel in) {
            return new UsersAudioBooks(in);
        }

        @Override
        public UsersAudioBooks[] newArray(int size) {
            return new UsersAudioBooks[size];
        }
    };
}
