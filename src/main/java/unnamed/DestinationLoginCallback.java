/*
 * Keeps what a box click needs so that it can be repeated after sign-in. onLoggedIn replays it
 * through MainActivity.actOnBoxClicked with null as the second argument and the stored cover view
 * and showComment flag passed on unchanged.
 */
package unnamed;

import android.view.View;

import ir.zennetro.mybook.MainActivity;

/**
 * Opens a destination again once the user has signed in (id 1 a purchase box, 0 the comments).
 */
public final class DestinationLoginCallback implements LoginCallback {
    public final MainActivity activity;
    public final Destination destination;
    public final View bookCover;
    public final boolean showComment;
    public final int id;

    public DestinationLoginCallback(MainActivity activity, Destination destination, View bookCover, boolean showComment, int id) {
        this.activity = activity;
        this.destination = destination;
        this.bookCover = bookCover;
        this.showComment = showComment;
        this.id = id;
    }

    @Override
    public void onLoggedIn() {
        activity.actOnBoxClicked(destination, null, bookCover, showComment);
    }
}
