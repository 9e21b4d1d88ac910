/*
 * A plain data record with public mutable fields and no behaviour.
 */
package unnamed;

/** A quote from a book: its text, the book it is from, and how many comments it has. */
public class Quote {
    public String id;
    public String text;
    public String bookTitle;
    public int commentCount;
}
