/*
 * Id 9 expects a CommentViewHolder owner. Every other id expects a LibraryBookItemView, and 28 and
 * 29 are handled the same way.
 */
package unnamed;

/**
 * Posted list-row work, by id: 9 a comment row refreshes its vote buttons once bound; 28 an audio
 * book's and 29 a text book's download finished, so the library book view redraws its state.
 */
public final class ReportItemRunnable implements Runnable {
    private final int id;
    private final Object owner;
    private final Object payload;

    public ReportItemRunnable(int id, Object owner, Object payload) {
        this.id = id;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (id == 9) {
            ((CommentViewHolder) owner).refreshVoteButtons();
        } else {
            LibraryBookItemView view = (LibraryBookItemView) owner;
            // The ignore flag is cleared first because ReaderTask id 0 then runs synchronously on
            // this thread, so that task already sees the flag off.
            view.setIgnoreDownloadState(false);
            new ReaderTask(view, 0).run();
        }
    }
}
