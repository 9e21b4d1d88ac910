/*
 * Adds no fields to Narrator. It reuses Narrator's parcel reading and supplies its own CREATOR so
 * that unparceled objects come back as Author.
 */
package ir.quadebex.android.model.pojo.library.base;

import android.os.Parcel;

/**
 * Author of a book: the same three fields as a narrator (artistId, firstName, lastName), kept in
 * the authors table.
 */
public class Author extends Narrator {

    public Author() {
    }

    protected Author(Parcel in) {
        super(in);
    }

    /**
     * Parcel uses newArray to rebuild arrays of Author.
     */
    public static final Creator<Author> CREATOR = new Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel in) {
            return new Author(in);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
