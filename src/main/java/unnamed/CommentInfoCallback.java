/*
 * Handles the answer to whether the user may comment on a book. The progress always ends first.
 * Unless cancelled, the answer either shows the server's refusal or opens the rating page. That
 * page gets a CommentWrapper with the book details stored here and the user's existing rating and
 * text.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;

/**
 * What the user may do about commenting on a book: the rating and comment page opens with the
 * comment already there, unless the user cancelled the progress meanwhile.
 */
public final class CommentInfoCallback extends ResponseCallback {
    public final MainActivity activity;
    public final String title;
    public final int bookId;
    public final String author;
    public final String cover;
    /**
     * volatile, so a cancel made on another thread is seen by the callback.
     */
    private volatile boolean cancelled;

    public CommentInfoCallback(MainActivity activity, String title, int bookId, String author, String cover) {
        this.activity = activity;
        this.title = title;
        this.bookId = bookId;
        this.author = author;
        this.cover = cover;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void onSuccess(Object response) {
        // Stopped before the cancel check, so a cancelled request does not leave the progress
        // running.
        activity.stopProgress();
        if (cancelled) return;
        CommentInfoResponse info = (CommentInfoResponse) response;
        // A refusal shows the answer's own message as a failure.
        if (!info.canComment) {
            Toaster.INSTANCE.showFailure(activity, info.message);
            return;
        }
        // The rating and text from the answer pre-fill the page.
        activity.startCommentRatingFragment(new CommentWrapper(bookId, title, author, cover, info.rate, info.comment));
    }

    @Override
    public void onError(String message) {
        // Errors always end the progress, but show a message only when the request was not
        // cancelled.
        activity.stopProgress();
        if (!cancelled) Toaster.INSTANCE.showFailure(activity, message);
    }
}
