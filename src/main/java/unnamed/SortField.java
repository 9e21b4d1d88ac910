/*
 * Value class for a library sort option, compared by both id and title.
 */
package unnamed;

import java.util.Objects;

/** One sort of the library list: its id (1 last bought, 2 last read, 3 title, 4 progress, 5 last activity) and title. */
public final class SortField {
    public final int id;
    public final String title;

    public SortField(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SortField && ((SortField) o).id == id && Objects.equals(((SortField) o).title, title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title);
    }
}
