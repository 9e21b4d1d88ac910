/*
 * A response holding a list of genres, each pairing an id and title with a selected flag the
 * screen can show.
 */
package unnamed;

import java.util.List;

/** The catalogue's genres the user may choose from, each marked when the user chose it. */
public class GenreResponse extends BaseResponse {
    public List<Genre> genres;

    public static class Genre {
        public int id;
        public String title;
        public boolean selected;
    }
}
