/*
 * A plain data holder: a list's numeric id and its title.
 */
package unnamed;

/** One of the lists the server offers. */
public class ListEntry {
    public int id;
    public String title;
}
