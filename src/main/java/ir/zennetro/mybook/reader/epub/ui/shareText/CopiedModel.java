/*
 * Carries a copied passage between components as a Parcelable: the parcel constructor reads the
 * fields back in the order writeToParcel writes them, and shareText formats the passage for
 * copying or sending.
 */
package ir.zennetro.mybook.reader.epub.ui.shareText;

import android.os.Parcel;
import android.os.Parcelable;

/** A passage copied from a book to be shared, with the book's title, author and publisher and the reader's theme. */
public class CopiedModel implements Parcelable {
    public final String bookTitle;
    public final String author;
    public final int authorType;
    public final String publisher;
    public final String text;
    public final String theme;

    public CopiedModel(String bookTitle, String author, int authorType, String publisher, String text, String theme) {
        this.bookTitle = bookTitle;
        this.author = author;
        this.authorType = authorType;
        this.publisher = publisher;
        this.text = text;
        this.theme = theme;
    }

    /**
     * Must read exactly in writeToParcel's order: title and author strings, the int, then three
     * strings; reordering either side shifts every later field.
     */
    protected CopiedModel(Parcel in) {
        bookTitle = in.readString();
        author = in.readString();
        authorType = in.readInt();
        publisher = in.readString();
        text = in.readString();
        theme = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookTitle);
        dest.writeString(author);
        dest.writeInt(authorType);
        dest.writeString(publisher);
        dest.writeString(text);
        dest.writeString(theme);
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    /** The passage as shared: the text, then the book and its author. */
    public String shareText() {
        // Example: text "a", title "B", author "C" gives «a», a blank line, then "B - C"; a null
        // title gives nothing there, and a null or empty author drops the " - " part.
        StringBuilder out = new StringBuilder("«").append(text).append("»\n\n").append(bookTitle == null ? "" : bookTitle);
        if (author != null && !author.isEmpty()) out.append(" - ").append(author);
        return out.toString();
    }

    public static final Creator<CopiedModel> CREATOR = new Creator<CopiedModel>() {
        @Override
        public CopiedModel createFromParcel(Parcel in) {
            return new CopiedModel(in);
        }

        @Override
        public CopiedModel[] newArray(int size) {
            return new CopiedModel[size];
        }
    };
}
