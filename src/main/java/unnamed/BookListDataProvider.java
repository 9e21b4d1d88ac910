/*
 * Rows build up in items, and the number of rows held is the offset of the next request, so pages
 * follow on without gaps as long as items only grows. The loading flag allows one request at a
 * time. hasMore stops further requests once the server reports the end or sends an empty page.
 * items is a copy-on-write list, so the details pages can read it while a page is being added.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.repository.model.api.IApiRepository;

/**
 * The books of one list, fetched a page at a time with the list's filters and order; the book
 * details pages read the same rows to move along the list.
 */
public class BookListDataProvider {
    public final CopyOnWriteArrayList<BookListItem> items = new CopyOnWriteArrayList<>();
    public final BookFilters filters;
    public final int order;
    public boolean hasMore = true;
    private boolean loading;
    private final IApiRepository api;

    public BookListDataProvider(IApiRepository api, BookFilters filters, int order) {
        this.api = api;
        this.filters = filters;
        this.order = order;
    }

    /** Asks for the page after the rows held; onDone gets null or the failure's message. */
    public void loadNextPage(java.util.function.Consumer<String> onDone) {
        // A call made while a page is loading, or after the last page, returns without ever
        // calling onDone.
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // The offset is the row count: with 40 rows held, the request asks for rows from 40 on.
        api.getBookList(filters, order, items.size(), new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                loading = false;
                BookListResponse page = (BookListResponse) response;
                List<BookWrapper> books = page.books;
                if (books != null) {
                    for (BookWrapper book : books) {
                        items.add(new BookListItem(book));
                    }
                }
                // A page that says hasMore but holds no books still ends the list, so an empty
                // page can never lead to endless requests.
                hasMore = page.hasMore && books != null && !books.isEmpty();
                onDone.accept(null);
            }

            @Override
            public void onError(String message) {
                loading = false;
                // A null message becomes an empty string, because null passed to onDone means
                // success.
                onDone.accept(message == null ? "" : message);
            }
        });
    }
}
