/*
 * There is one shared instance because the function holds no state. As a Kotlin Function1, it can
 * be passed straight to Kotlin collection calls such as map.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookWrapper;
import kotlin.jvm.functions.Function1;

/** Functions over library books: MAPPER gives a book's id. */
public final class BookPredicates implements Function1<BookWrapper, Integer> {
    public static final BookPredicates MAPPER = new BookPredicates();

    private BookPredicates() {
    }

    @Override
    public Integer invoke(BookWrapper book) {
        return book.getId();
    }
}
