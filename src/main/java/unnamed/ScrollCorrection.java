/*
 * A deferred runnable that captures the list's reset token when it is created and compares it when
 * it runs, so a correction left over from an older reset is dropped. For example, if it was
 * created with token 3 and a later reset made the token 4, no scroll happens.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Finishes a scroll to the top after the list jumped near it: smooth-scrolls the rest of the way,
 * unless the list was reset again meanwhile (its token moved on).
 */
public final class ScrollCorrection implements Runnable {
    private final RecyclerView recyclerView;
    private final int resetToken;
    private final LibraryListView libraryList;

    public ScrollCorrection(RecyclerView recyclerView, int resetToken, LibraryListView libraryList) {
        this.recyclerView = recyclerView;
        this.resetToken = resetToken;
        this.libraryList = libraryList;
    }

    @Override
    public void run() {
        if (libraryList.getResetToken() == resetToken) {
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
