/*
 * A serializable record of a quote's id and comment count, with public mutable fields.
 */
package unnamed;

import java.io.Serializable;

/** A quote a user took from a book, with the number of comments on it. */
public class QuoteItem implements Serializable {
    public String id;
    public int commentCount;
}
