/*
 * Delivers one quote-page answer to its loader, but only if the loader has not moved on. The
 * loader's generation is captured at construction and compared when the answer arrives; a mismatch
 * drops the answer unseen. Otherwise the fragment finishes loading before the page or error is
 * handed over.
 */
package unnamed;

import ir.zennetro.mybook.fragments.QuoteListFragment;
import ir.zennetro.mybook.fragments.QuoteListLoader;

/** The answer to a page of quotes (type: the list asked for, 0 a book's … 3 filtered). */
public final class QuoteResponseCallback extends ResponseCallback {
    public final QuoteListLoader loader;
    public final int type;
    private final int generation;

    public QuoteResponseCallback(QuoteListLoader loader, int type) {
        this.loader = loader;
        this.type = type;
        // For example, a callback built at generation 4 returns at once from both methods if the
        // loader reaches 5 before the answer arrives.
        this.generation = loader.generation;
    }

    @Override
    public void onSuccess(Object response) {
        if (generation != loader.generation) return;
        QuoteListFragment.finishLoading(loader.fragment);
        QuoteListLoader.onQuotesLoaded(loader, (QuotesResponse) response);
    }

    @Override
    public void onError(String message) {
        if (generation != loader.generation) return;
        QuoteListFragment.finishLoading(loader.fragment);
        loader.onError(message);
    }
}
