/*
 * Registered as a login callback; once sign-in succeeds it calls giftBook on the stored activity
 * with the stored book, so the gift flow starts over with the same book.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.zennetro.mybook.MainActivity;

/**
 * Starts giving the book as a gift again once the user has signed in (id 2).
 */
public final class GiftLoginCallback implements LoginCallback {
    public final int id;
    public final MainActivity activity;
    public final BookWrapper book;

    public GiftLoginCallback(int id, MainActivity activity, BookWrapper book) {
        this.id = id;
        this.activity = activity;
        this.book = book;
    }

    @Override
    public void onLoggedIn() {
        activity.giftBook(book);
    }
}
