/*
 * Routes a paged comment answer to whichever loader asked for it. Kind 8 goes to the
 * QuoteCommentsLoader itself, and every other kind goes to CommentsListFragment's static handlers
 * together with the EndlessLoader. The loader is held as Object, so kind must match its real type
 * or the cast throws a ClassCastException.
 */
package unnamed;

import ir.zennetro.mybook.fragments.CommentsListFragment;
import ir.zennetro.mybook.fragments.EndlessLoader;

/**
 * The answer to one page request of a paged list: kinds 3, 4 and 5 are the comment lists of an
 * EndlessLoader (the user's, an account's, an item's comments), kind 8 the comments of a quote
 * (a QuoteCommentsLoader).
 */
public final class PagedResponseCallback extends ResponseCallback {
    public final Object loader;
    public final int kind;

    public PagedResponseCallback(Object loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object response) {
        if (kind == 8) {
            ((QuoteCommentsLoader) loader).onPage((QuoteCommentsResponse) response);
        } else {
            CommentsListFragment.onPageLoaded((EndlessLoader) loader, (CommentsResponse) response);
        }
    }

    @Override
    public void onError(String message) {
        // A quote loader's failure is reported without the message, while the endless list's
        // handler receives it.
        if (kind == 8) {
            ((QuoteCommentsLoader) loader).onError();
        } else {
            CommentsListFragment.onPageFailed((EndlessLoader) loader, message);
        }
    }
}
