/*
 * A plain mutable record for one filter choice, with a selected flag.
 */
package unnamed;

/** One filter of the quote list; id is empty for the unfiltered list. */
public class QuoteFilter {
    public String id;
    public String title;
    public boolean selected;
}
