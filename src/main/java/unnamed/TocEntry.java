/*
 * Holds a title and an integer id. Both are mutable and start as null and 0.
 */
package unnamed;

public final class TocEntry {

    public String title;
    public int id;

}
